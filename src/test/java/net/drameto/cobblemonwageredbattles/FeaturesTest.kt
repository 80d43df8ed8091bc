/*
 * Walks a wager through each feature in order: the wheel option and challenge screen, delivery to
 * both players, the answer screen, acceptance and party choice, expiry, the confirm prompt and
 * screen, the battle, settlement, logout cancellation and the challenge icon. Each test starts
 * from the fresh server that WagerTestBase builds and usually has Gary challenge Ash through its
 * helpers. It checks both the packets players receive and the lines the client's frame draws.
 * Tests covering several scenarios call start() between them to reset the server and the client
 * state.
 */
package net.drameto.cobblemonwageredbattles

import architectury_inject_cobblemonwageredbattles_common_1fbc109a388d46b985c8ba877641e667_69f40633497e0b39485dbc3e0703fe24d4a1f57352563f137a2d0821c8dacfd2CobblemonWageredBattlescommon100devjar.PlatformMethods
import com.cobblemon.mod.common.api.callback.PartySelectCallbacks
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket.OptionStatus.AVAILABLE
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.asTranslated
import com.cobblemon.mod.common.util.isInBattle
import com.cobblemon.mod.common.util.party
import dev.architectury.networking.NetworkManager
import net.drameto.cobblemonwageredbattles.client.WagerClientState
import net.drameto.cobblemonwageredbattles.client.gui.WagerBattleConfigureGUI
import net.drameto.cobblemonwageredbattles.client.gui.WagerConfirmGUI
import net.drameto.cobblemonwageredbattles.fabric.CobblemonwageredbattlesFabric
import net.drameto.cobblemonwageredbattles.fabric.client.CobblemonwageredbattlesFabricClient
import net.drameto.cobblemonwageredbattles.network.WagerChallengePacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResolvedPacket
import net.drameto.cobblemonwageredbattles.network.WagerConfirmPromptPacket
import net.drameto.cobblemonwageredbattles.network.WagerResolution
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** One test for each feature of the mod, in the order a wager runs; the dedicated server's is DedicatedServerTest. */
class FeaturesTest : WagerTestBase() {
    /**
     * This is the frame line drawn while Gary's challenge icon shows.
     */
    private val icon = "icon cobblemon:textures/particle/request/icon_challenge.png over Gary"

    @Test
    fun `loads on a client with both entrypoints, the profiler and the wheel mixin`() {
        assertEquals(listOf(CobblemonwageredbattlesFabric::class.java.name, CobblemonwageredbattlesFabricClient::class.java.name), loaded)
        assertNotNull(Cobblemonwageredbattles.PROFILER)
        // The wheel here only puts Cobblemon's battle option at NORTH, so a NORTHWEST option can
        // only come from the mod's mixin.
        assertNotNull(wheelOn(other, AVAILABLE))
    }

    @Test
    fun `the wheel offers a wagered battle that opens the challenge screen`() {
        val option = wheelOn(other, AVAILABLE)
        assertEquals("Wagered Battle", option.tooltipText.asTranslated().string)
        assertNull(option.secondaryIconResource)
        // With AVAILABLE and no pending challenge, the option has no exclamation icon and no tint.
        assertNull(option.colour())
        option.onPress()
        assertTrue(client.field_1755 is WagerBattleConfigureGUI)
    }

    @Test
    fun `Fight on the challenge screen sends the challenge and closes`() {
        wheelOn(other, AVAILABLE).onPress()
        assertTrue("text Gary at 212,150" in client.render(0, 0))
        // The Fight button's label appears in the frame as this translation key.
        click("cobblemon.ui.challenge.challenge")
        assertNull(client.field_1755)
        // Closing the screen sent the challenge, and Gary receives it with Ash as the other
        // player.
        assertEquals(me.id, other.last<WagerChallengeReceivedPacket>().otherPlayerId)
    }

    @Test
    fun `a challenge reaches the receiver as incoming and the sender as outgoing`() {
        NetworkManager.sendToServer(WagerChallengePacket(other.id))
        val received = other.last<WagerChallengeReceivedPacket>()
        // Gary, the target, gets Ash's name, a 20-second expiry and incoming set to true.
        assertEquals(listOf("Ash", 20, true), listOf(received.otherPlayerName, received.expiryTime, received.incoming))
        // The sender keeps no incoming challenge but records Gary as the player a wager is open
        // with.
        assertNull(WagerClientState.incoming)
        assertEquals(other.id, WagerClientState.activeWith)
    }

    @Test
    fun `an incoming challenge is remembered and opens the answer`() {
        val requestId = challengeMe()
        assertEquals(WagerClientState.IncomingChallenge(requestId, other.id, "Gary"), WagerClientState.incoming)
        assertTrue(client.render(0, 0).containsAll(listOf("button Accept at 179,162", "button Decline at 213,162")))
    }

    @Test
    fun `accepting resolves ACCEPTED and opens both party choices`() {
        challengeMe()
        click("Accept")
        assertEquals(WagerResolution.ACCEPTED, other.last<WagerChallengeResolvedPacket>().reason)
        assertEquals("Wagered battle challenge accepted!", chat())
        // choose returns true only while a party choice is open for Gary, so this shows that
        // accepting opened one for the challenger too.
        assertTrue(PartySelectCallbacks.choose(other, other.party().first()))
    }

    @Test
    fun `a challenge expires after 20 seconds and the resolution clears the client`() {
        challengeMe()
        // Expiry is 20 s × 20 ticks = 400 server ticks, so after 399 the request is still open and
        // the answer screen stays up.
        repeat(399) { server.tick() }
        assertTrue(client.field_1755 is WagerBattleConfigureGUI)
        // The 400th tick expires the request. Gary gets EXPIRED, and Ash's state, screen and icon
        // are all cleared.
        server.tick()
        assertEquals(WagerResolution.EXPIRED, other.last<WagerChallengeResolvedPacket>().reason)
        assertNull(WagerClientState.incoming)
        assertNull(client.field_1755)
        assertEquals("The wagered battle challenge expired.", chat())
        assertFalse(icon in client.render(0, 0))
    }

    @Test
    fun `when both have chosen each is prompted with the other's Pokémon`() {
        chooseBoth()
        val prompt = other.last<WagerConfirmPromptPacket>()
        // The prompt carries Ash's lead as NBT, and loading it back must give the same uuid.
        assertEquals(me.party().first().uuid, Pokemon.loadFromNBT(server.world, prompt.opponentPokemonNbt).uuid)
        assertTrue(client.field_1755 is WagerConfirmGUI)
    }

    @Test
    fun `the confirm screen shows the opponent's Pokémon and its tooltip`() {
        chooseBoth()
        val frame = client.render(200, 100)
        // This is the level-7 Eevee that start() gives Gary.
        assertTrue(frame.containsAll(listOf("pokemon Eevee at 213.5,108.0", "text Eevee at 212,138", "text Lv. 7 at 212,150")))
        assertTrue(frame.any { it.startsWith("tooltip at 200,100: Eevee | Item: None | ") })
    }

    @Test
    fun `both confirmations start a singles battle`() {
        confirmBoth()
        assertTrue(me.isInBattle() && other.isInBattle())
    }

    @Test
    fun `the winner takes the loser's wagered Pokémon`() {
        val eevee = other.party().first()
        confirmBoth().end(me.id)
        assertTrue(eevee in me.party() && eevee !in other.party())
        assertEquals("You won! You received Eevee from Gary.", me.lastMessage())
        assertEquals("You lost the bet — Eevee was taken by Ash.", other.lastMessage())
        // start() resets to a fresh server. Gary then leaves mid-battle, yet the battle still
        // settles and his Eevee goes to Ash.
        start()
        val quitter = other.party().first()
        val battle = confirmBoth()
        server.leave(other)
        battle.end(me.id)
        assertTrue(quitter in me.party() && quitter !in other.party())
        assertEquals("You won! You received Eevee from Gary.", me.lastMessage())
    }

    @Test
    fun `logging out cancels a pending challenge, a choice or a confirmation`() {
        challengeMe()
        // First stage: Gary leaves while the challenge is pending.
        server.leave(other)
        assertEquals("The wagered battle was cancelled.", chat())
        start()
        challengeMe()
        click("Accept")
        // Second stage: Gary leaves during the party choice, and the message reaches Ash
        // server-side.
        server.leave(other)
        assertEquals("The wagered battle was cancelled.", me.lastMessage())
        start()
        chooseBoth()
        // Third stage: Gary leaves at the confirm screen, which must also close.
        server.leave(other)
        assertEquals("The wagered battle was cancelled.", chat())
        assertNull(client.field_1755)
    }

    @Test
    fun `the challenge icon is drawn over the challenger until it expires`() {
        challengeMe()
        assertTrue(icon in client.render(0, 0))
        // An icon draws while ticks < expiryTime × 20, so 400 client ticks end a 20-second icon.
        repeat(400) { client.tick() }
        assertFalse(icon in client.render(0, 0))
    }

    @Test
    fun `the platform is fabric`() {
        assertEquals("fabric", PlatformMethods.getCurrentTarget())
    }
}
