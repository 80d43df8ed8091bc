// Stand-in for Minecraft's NbtCompound: string values by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
    final Map<String, String> entries = new LinkedHashMap<>();

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public String method_10558(String key) {
        return entries.getOrDefault(key, "");
    }
}
