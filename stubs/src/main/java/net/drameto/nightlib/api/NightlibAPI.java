// Stand-in for Nightlib's API: registered mods and their profilers.
package net.drameto.nightlib.api;

import java.util.HashMap;
import java.util.Map;

public final class NightlibAPI {
    private static final Map<String, String> MODS = new HashMap<>();
    private static final Map<String, ModProfiler> PROFILERS = new HashMap<>();

    public static void register(String modId, String url) {
        MODS.put(modId, url);
    }

    public static ModProfiler getProfiler(String modId) {
        return PROFILERS.computeIfAbsent(modId, ModProfiler::new);
    }
}
