/*
 * Sets up the common side of the mod: registers it with the Nightlib API and keeps its profiler in
 * a static field, then starts wager networking and the battle manager.
 */
package net.drameto.cobblemonwageredbattles;

import net.drameto.cobblemonwageredbattles.network.WagerNetworking;
import net.drameto.cobblemonwageredbattles.wager.WagerBattleManager;
import net.drameto.nightlib.api.ModProfiler;
import net.drameto.nightlib.api.NightlibAPI;

public final class Cobblemonwageredbattles {
    public static final String MOD_ID = "cobblemonwageredbattles";
    public static final String DISCORD_URL = "https://discord.com/invite/example";

    /**
     * Stays null until init runs.
     */
    public static ModProfiler PROFILER;

    public static void init() {
        NightlibAPI.register(MOD_ID, DISCORD_URL);
        PROFILER = NightlibAPI.getProfiler(MOD_ID);

        WagerNetworking.INSTANCE.registerCommon();
        WagerBattleManager.INSTANCE.init();
    }
}
