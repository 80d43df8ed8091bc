// Stand-in for Nightlib's ModProfiler: time spent per section, and errors printed to standard error.
package net.drameto.nightlib.api;

import java.util.HashMap;
import java.util.Map;

public final class ModProfiler {
    private final String modId;
    private final Map<String, Long> nanos = new HashMap<>();

    ModProfiler(String modId) {
        this.modId = modId;
    }

    public AutoCloseable start(String section) {
        long started = System.nanoTime();
        return () -> nanos.merge(section, System.nanoTime() - started, Long::sum);
    }

    public void reportError(String section, Throwable error) {
        System.err.println("[" + modId + "] error in " + section + ":");
        error.printStackTrace();
    }
}
