/*
 * Fabric client entry point; onInitializeClient only registers the client-side wager networking
 * and leaves common setup to the shared init.
 */
package net.drameto.cobblemonwageredbattles.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.drameto.cobblemonwageredbattles.client.network.WagerClientNetworking;

public final class CobblemonwageredbattlesFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        WagerClientNetworking.INSTANCE.registerClient();
    }
}
