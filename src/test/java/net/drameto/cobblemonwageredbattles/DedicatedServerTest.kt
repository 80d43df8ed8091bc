/*
 * Loads the mod as a server through Knot and checks that only the common Fabric entrypoint runs.
 * Two players then join, each with a Staryu, and Misty sends a challenge to Brock over the
 * network. Each player must receive exactly one challenge packet.
 */
package net.drameto.cobblemonwageredbattles

import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.party
import dev.architectury.networking.NetworkManager
import dev.architectury.utils.Env
import net.drameto.cobblemonwageredbattles.fabric.CobblemonwageredbattlesFabric
import net.drameto.cobblemonwageredbattles.network.WagerChallengePacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.fabricmc.loader.Knot
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DedicatedServerTest {
    @Test
    fun `a dedicated server runs the main entrypoint and delivers a challenge to two remote players`() {
        assertEquals(listOf(CobblemonwageredbattlesFabric::class.java.name), Knot.load(Env.SERVER))
        val server = MinecraftServer()
        val (misty, brock) = listOf("Misty", "Brock").map { server.join(it, 0.0, 64.0, 0.0).apply { party().add(Pokemon(Species("Staryu"))) } }
        NetworkManager.sendFromClient(misty, WagerChallengePacket(brock.method_5667()))
        val received = listOf(brock, misty).map { it.received.filterIsInstance<WagerChallengeReceivedPacket>().single() }
        // Results follow the order of the list above. Brock, the target, sees the challenge as
        // incoming, and Misty, the sender, sees it as outgoing.
        assertEquals(listOf(true, false), received.map { it.incoming })
    }
}
