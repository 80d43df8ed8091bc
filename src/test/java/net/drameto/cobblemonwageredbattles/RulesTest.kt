/*
 * Checks the refusals and failure paths behind the features. These cover who may be challenged,
 * answers that must not count, broken choices and confirmations, settlement edge cases, how the
 * wheel option greys out, the tooltip's IV colours, and which resolutions clear Ash's incoming
 * challenge. Several tests chain scenarios, calling start() between them. A refusal is read as the
 * last chat message the sender got, and null means no message was sent.
 */
package net.drameto.cobblemonwageredbattles

import com.cobblemon.mod.common.api.callback.PartySelectCallbacks
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.battles.BattleBuilder
import com.cobblemon.mod.common.battles.BattleFormat
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket.OptionStatus.AVAILABLE
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket.OptionStatus.INSUFFICIENT_POKEMON
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket.OptionStatus.TOO_FAR
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.PokemonStats
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.party
import com.cobblemon.mod.common.util.pc
import com.cobblemon.mod.common.util.tradingPlayers
import dev.architectury.networking.NetworkManager
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.UUID
import net.drameto.cobblemonwageredbattles.client.gui.buildPokemonTooltip
import net.drameto.cobblemonwageredbattles.network.WagerChallengePacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResolvedPacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResponsePacket
import net.drameto.cobblemonwageredbattles.network.WagerResolution
import net.minecraft.class_124
import net.minecraft.class_3222
import net.minecraft.class_5250
import org.joml.Vector3f
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The rules and error paths that the features rest on. */
class RulesTest : WagerTestBase() {
    private val busy = "That player is busy right now."
    private val cancelled = "The wagered battle was cancelled."

    private fun pikachu() = Pokemon(Species("Pikachu"))

    /**
     * Counts messages before sending so that only replies to this challenge are returned, or null
     * if the server sent none.
     */
    private fun refusal(sender: class_3222, target: class_3222): String? {
        val before = sender.messages.size
        send(sender, WagerChallengePacket(target.id))
        return sender.messages.drop(before).lastOrNull()?.string
    }

    @Test
    fun `challenges are refused to self, too far, busy, already pending and without healthy Pokémon`() {
        // Challenging yourself is dropped silently, with no message and no packet.
        assertNull(refusal(other, other))
        assertTrue(other.received.isEmpty())
        // Far stands 100 blocks away along x, beyond the battlePvPMaxDistance of 32 in
        // Cobblemon.config.
        assertEquals("You're too far away to challenge that player.", refusal(other, join("Far", pikachu(), x = 100.0)))
        val fighter = join("Fighter", pikachu())
        BattleBuilder.pvp1v1(fighter, join("Rival", pikachu()), null, null, BattleFormat.GEN_9_SINGLES)
        assertEquals(busy, refusal(other, fighter))
        val trader = join("Trader", pikachu())
        // Being in a trade also counts as busy.
        tradingPlayers.add(trader.id)
        assertEquals(busy, refusal(other, trader))
        val receiver = join("Receiver", pikachu())
        // First's challenge to Receiver succeeds silently, so a second challenge involving
        // Receiver is refused as pending.
        assertNull(refusal(join("First", pikachu()), receiver))
        assertEquals("There's already a pending wagered battle request involving that player.", refusal(other, receiver))
        val fainted = Pokemon(Species("Magikarp"), currentHealth = 0)
        // A party whose only Pokémon has 0 health fails the healthy-Pokémon rule.
        assertEquals("Both players need at least one uninjured Pokémon to start a wagered battle.", refusal(other, join("Hurt", fainted)))
        challengeMe()
        click("Accept")
        // Once Ash has accepted and is choosing a Pokémon, he counts as busy to a third player.
        assertEquals(busy, refusal(join("Third", pikachu()), me))
    }

    @Test
    fun `answers to a stale or foreign request, a decline, and an accept once the sender is busy`() {
        val stranger = join("Stranger", pikachu())
        // The server never issued this random request id, so the answer is refused.
        send(stranger, WagerChallengeResponsePacket(UUID.randomUUID(), true))
        assertEquals("That wagered battle request is no longer available.", stranger.lastMessage())
        // An outsider answering Ash's real request adds exactly one message and leaves the request
        // open, as the DECLINED below shows.
        send(stranger, WagerChallengeResponsePacket(challengeMe(), true))
        assertEquals(2, stranger.messages.size)
        click("Decline")
        assertEquals(WagerResolution.DECLINED, other.last<WagerChallengeResolvedPacket>().reason)
        challengeMe()
        // Gary starts trading before Ash accepts, so the accept finds the sender busy and the
        // request resolves CANCELLED.
        tradingPlayers.add(other.id)
        click("Accept")
        assertEquals(WagerResolution.CANCELLED, other.last<WagerChallengeResolvedPacket>().reason)
    }

    @Test
    fun `a fainted pick, a closed choice, a declined confirmation and a failed start`() {
        val fainted = Pokemon(Species("Magikarp"), currentHealth = 0)
        me.party().add(fainted)
        challengeMe()
        click("Accept")
        // Choosing the fainted Magikarp fails and leaves the choice open, so close below still
        // finds it and runs its cancel.
        assertFalse(PartySelectCallbacks.choose(me, fainted))
        PartySelectCallbacks.close(me)
        assertEquals(cancelled, other.lastMessage())
        start()
        chooseBoth()
        click("Decline")
        assertEquals(WagerResolution.CANCELLED, other.last<WagerChallengeResolvedPacket>().reason)
        start()
        chooseBoth()
        // Ash's only Pokémon faints after choosing. Both players confirm, but pvp1v1 finds no able
        // Pokémon and the battle cannot start.
        me.party().first().currentHealth = 0
        confirmChoices()
        assertEquals("The wagered battle could not be started.", other.lastMessage())
    }

    @Test
    fun `settlement into a full party's PC, of a missing Pokémon, without a wager and with an error`() {
        // Ash's party becomes 1 + 5 = 6, which is full, so the won Eevee must land in his PC.
        repeat(5) { me.party().add(pikachu()) }
        val eevee = other.party().first()
        confirmBoth().end(me.id)
        assertTrue(eevee in me.pc())
        start()
        val battle = confirmBoth()
        // Gary's wagered Eevee leaves his party before the battle ends, so both players get the
        // could-not-find message.
        other.party().remove(other.party().first())
        battle.end(me.id)
        val missing = "Could not settle the wagered battle: the wagered Pokémon could not be found."
        assertEquals(listOf(missing, missing), listOf(me.lastMessage(), other.lastMessage()))
        start()
        // A battle started without a wager ends with no messages, and Gary keeps his single
        // Pokémon.
        BattleBuilder.pvp1v1(me, other, null, null, BattleFormat.GEN_9_SINGLES).ifSuccessful { it.end(me.id) }
        assertTrue(me.messages.isEmpty() && other.party().count() == 1)
        val failing = confirmBoth()
        val errors = ByteArrayOutputStream()
        val stderr = System.err
        System.setErr(PrintStream(errors))
        // Any read of this loser list throws, which makes the victory handler fail.
        val losers = object : AbstractList<PlayerBattleActor>() {
            override val size: Int get() = error("no losers")
            override fun get(index: Int) = error("no losers")
        }
        try {
            // emit must return normally for the assertion to run. The handler's failure is
            // therefore expected to be reported on stderr, which is captured here, rather than
            // escape.
            CobblemonEvents.BATTLE_VICTORY.emit(BattleVictoryEvent(failing, emptyList(), losers))
        } finally {
            System.setErr(stderr)
        }
        assertTrue(errors.toString().contains("error in battle_victory") && errors.toString().contains("no losers"))
    }

    @Test
    fun `the wheel option is greyed unless singles is available or a challenge is open`() {
        // Each status that greys the option is mapped to the tooltip key it shows. A null status
        // sends no singles option at all.
        val greyed = mapOf(
            TOO_FAR to "cobblemon.ui.interact.too_far",
            INSUFFICIENT_POKEMON to "cobblemon.battle.error.no_pokemon_opponent",
            null to "cobblemon.ui.interact.unavailable",
        )
        greyed.forEach { (status, tooltip) ->
            val option = wheelOn(other, status)
            assertEquals(listOf(tooltip, Vector3f(0.5F)), listOf(option.tooltipText, option.colour()))
            option.onPress()
            assertNull(client.field_1755)
        }
        // With a challenge open, even a TOO_FAR option gets the exclamation icon, and pressing it
        // opens the answer screen.
        challengeMe()
        val pending = wheelOn(other, TOO_FAR)
        assertEquals("cobblemon:textures/gui/interact/interact_wheel_icon_exclamation.png", pending.secondaryIconResource.toString())
        pending.onPress()
        assertTrue("button Accept at 179,162" in client.render(0, 0))
    }

    @Test
    fun `the tooltip marks the highest IVs green and the lowest red, and lists no moves as None`() {
        // Builds a Ditto with these IVs in Stats order, HP first. It then reads the single
        // formatting of each even-indexed part of the IV line.
        fun ivColours(ivs: List<Int>): List<class_124> {
            val lines = buildPokemonTooltip(Pokemon(Species("Ditto"), ivs = PokemonStats(Stats.PERMANENT.zip(ivs).toMap())))
            val ivLine = (lines.first { it.string.startsWith("IVs: ") } as class_5250).siblings.single() as class_5250
            assertEquals("- None", lines.last().string)
            return ivLine.siblings.filterIndexed { i, _ -> i % 2 == 0 }.map { (it as class_5250).formattings.single() }
        }
        val (green, red, plain) = listOf(class_124.field_1060, class_124.field_1061, class_124.field_1075)
        // Both 31s (HP and DEFENCE) are highest and turn green, 0 (SPECIAL_ATTACK) is lowest and
        // turns red, and the rest stay plain.
        assertEquals(listOf(green, plain, green, red, plain, plain), ivColours(listOf(31, 12, 31, 0, 5, 20)))
        // When all six IVs are equal, the highest is also the lowest, and none is coloured.
        assertEquals(List(6) { plain }, ivColours(List(6) { 31 }))
    }

    @Test
    fun `a resolution for another request keeps the incoming challenge`() {
        challengeMe()
        val misty = join("Misty", pikachu())
        // Ash challenges Misty while Gary's challenge to Ash is pending. Misty's decline resolves
        // only that request, so Gary's must still open the Accept screen.
        NetworkManager.sendToServer(WagerChallengePacket(misty.id))
        send(misty, WagerChallengeResponsePacket(misty.last<WagerChallengeReceivedPacket>().requestId, false))
        wheelOn(other, AVAILABLE).onPress()
        assertTrue("button Accept at 179,162" in client.render(0, 0))
    }
}
