package architectury_inject_cobblemonwageredbattles_common_1fbc109a388d46b985c8ba877641e667_69f40633497e0b39485dbc3e0703fe24d4a1f57352563f137a2d0821c8dacfd2CobblemonWageredBattlescommon100devjar;

public final class PlatformMethods {
    /**
     * Returns the platform this build targets.
     *
     * @return The current target platform.
     */
    public static String getCurrentTarget() {
        // Always returns the same constant string; nothing is detected at runtime.
        return "fabric";
    }
}
