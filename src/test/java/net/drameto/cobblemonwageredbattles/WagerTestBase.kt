/*
 * Shared fixture for the wager tests. The mod loads once per JVM as a client, and before each test
 * a fresh server gets Ash, who has a Pikachu and backs the client, and Gary, who has a level-7
 * Eevee. The helpers build on one another: challengeMe sends Gary's challenge, chooseBoth accepts
 * it and picks both leads, confirmChoices answers both prompts, and confirmBoth returns the
 * battle. Screens are driven through the text frame the client renders, so click finds a button by
 * label and clicks its coordinates.
 */
package net.drameto.cobblemonwageredbattles

import com.cobblemon.mod.common.api.callback.PartySelectCallbacks
import com.cobblemon.mod.common.battles.BattleBuilder
import com.cobblemon.mod.common.battles.PokemonBattle
import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption
import com.cobblemon.mod.common.client.gui.interact.wheel.Orientation
import com.cobblemon.mod.common.client.gui.interact.wheel.createPlayerInteractGui
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.cobblemon.mod.common.util.party
import dev.architectury.networking.NetworkManager
import dev.architectury.utils.Env
import java.util.UUID
import net.drameto.cobblemonwageredbattles.client.WagerClientState
import net.drameto.cobblemonwageredbattles.client.WagerIconTracker
import net.drameto.cobblemonwageredbattles.network.WagerChallengePacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.drameto.cobblemonwageredbattles.network.WagerConfirmPromptPacket
import net.drameto.cobblemonwageredbattles.network.WagerConfirmResponsePacket
import net.fabricmc.loader.Knot
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_8710
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach

/** The mod loads once per JVM on a client; each test gets a new server with Ash (the client) and Gary. */
abstract class WagerTestBase {
    lateinit var server: MinecraftServer
    lateinit var me: class_3222
    lateinit var other: class_3222
    lateinit var client: class_310

    @BeforeEach
    fun start() {
        server = MinecraftServer()
        me = join("Ash", Pokemon(Species("Pikachu")))
        other = join("Gary", Pokemon(Species("Eevee"), level = 7))
        client = class_310.join(me)
        // Client wager state and icons are singletons that outlive a server, so they are reset
        // here. Tests that call start() again mid-test depend on this.
        WagerClientState.clear()
        WagerIconTracker.clear()
    }

    fun join(name: String, vararg pokemon: Pokemon, x: Double = 0.0) =
        server.join(name, x, 64.0, 0.0).also { player -> pokemon.forEach { player.party().add(it) } }

    val class_1297.id: UUID get() = method_5667()

    fun send(player: class_3222, payload: class_8710) = NetworkManager.sendFromClient(player, payload)

    /**
     * Returns the most recent packet of type T the player received, and throws if none arrived.
     */
    inline fun <reified T> class_3222.last(): T = received.filterIsInstance<T>().last()

    fun class_1657.lastMessage() = messages.last().string

    fun chat() = client.field_1724.lastMessage()

    fun wheelOn(target: class_3222, status: PlayerInteractOptionsPacket.OptionStatus?): InteractWheelOption {
        // A null status gives an empty options map, meaning no singles option was sent.
        val options = listOfNotNull(status?.let { PlayerInteractOptionsPacket.Options.SINGLE_BATTLE to it }).toMap()
        // single() fails unless exactly one option sits at NORTHWEST.
        return createPlayerInteractGui(PlayerInteractOptionsPacket(target.id, options)).options[Orientation.NORTHWEST].single()
    }

    /** Clicks the button of the current screen that the frame shows with [label]. */
    fun click(label: String) {
        val line = client.render(0, 0).first { it.startsWith("button $label at ") }
        // For example, "button Accept at 179,162" gives x = 179 and y = 162.
        val (x, y) = line.substringAfterLast(' ').split(',').map { it.toInt() }
        client.click(x, y)
    }

    /** Gary challenges Ash; returns the request id. */
    fun challengeMe(): UUID {
        send(other, WagerChallengePacket(me.id))
        return other.last<WagerChallengeReceivedPacket>().requestId
    }

    fun chooseBoth() {
        challengeMe()
        click("Accept")
        // The choose results are not checked here, and each player picks the first Pokémon in the
        // party.
        PartySelectCallbacks.choose(me, me.party().first())
        PartySelectCallbacks.choose(other, other.party().first())
    }

    /** Ash accepts on the confirm screen, and Gary confirms. */
    fun confirmChoices() {
        click("Accept")
        send(other, WagerConfirmResponsePacket(other.last<WagerConfirmPromptPacket>().requestId, true))
    }

    fun confirmBoth(): PokemonBattle {
        chooseBoth()
        confirmChoices()
        // single fails if the confirmations started no battle with Ash.
        return BattleBuilder.battles.single { me.id in it.players }
    }

    companion object {
        lateinit var loaded: List<String>

        @JvmStatic
        @BeforeAll
        fun load() {
            // Knot.load returns the class names of the entrypoints that ran, which FeaturesTest
            // checks.
            loaded = Knot.load(Env.CLIENT)
        }
    }
}
