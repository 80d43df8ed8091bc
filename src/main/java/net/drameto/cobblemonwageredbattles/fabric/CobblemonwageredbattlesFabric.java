/*
 * Fabric common entry point; onInitialize only delegates to the shared init, so all common setup
 * lives there.
 */
package net.drameto.cobblemonwageredbattles.fabric;

import net.fabricmc.api.ModInitializer;
import net.drameto.cobblemonwageredbattles.Cobblemonwageredbattles;

public final class CobblemonwageredbattlesFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Cobblemonwageredbattles.init();
    }
}
