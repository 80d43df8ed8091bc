// Stand-in for Minecraft's ItemStack: an item's name, or nothing.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_2561 name;

    public class_1799(class_2561 name) {
        this.name = name;
    }

    public boolean method_7960() {
        return name == null;
    }

    public class_2561 method_7964() {
        return name;
    }
}
