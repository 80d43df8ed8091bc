// Stand-in for Cobblemon's battles: a 1v1 between two players that keeps both busy until it ends with a winner.
package com.cobblemon.mod.common.battles

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.util.isInBattle
import com.cobblemon.mod.common.util.party
import java.util.UUID
import net.minecraft.class_3222

enum class BattleFormat { GEN_9_SINGLES }

class PokemonBattle(val battleId: UUID, private val entities: List<class_3222>) {
    val players = entities.map { it.method_5667() }

    /** The battle ends with [winner]: both players are free again and BATTLE_VICTORY is emitted. */
    fun end(winner: UUID) {
        BattleBuilder.battles.remove(this)
        val (winners, losers) = entities.map { PlayerBattleActor(it.method_5667(), it.method_5477()) }.partition { it.uuid == winner }
        CobblemonEvents.BATTLE_VICTORY.emit(BattleVictoryEvent(this, winners, losers))
    }
}

class BattleStartResult(private val battle: PokemonBattle?) {
    fun ifSuccessful(action: (PokemonBattle) -> Unit) = apply { battle?.let(action) }

    fun ifErrored(action: () -> Unit) = apply { if (battle == null) action() }
}

object BattleBuilder {
    val battles = mutableListOf<PokemonBattle>()

    /** Starts unless a player is already battling or has no Pokémon able to fight. */
    fun pvp1v1(
        player1: class_3222,
        player2: class_3222,
        leadingPokemonPlayer1: UUID?,
        leadingPokemonPlayer2: UUID?,
        battleFormat: BattleFormat,
    ): BattleStartResult {
        val players = listOf(player1, player2)
        if (players.any { it.isInBattle() || it.party().none { pokemon -> !pokemon.isFainted() } }) return BattleStartResult(null)
        return BattleStartResult(PokemonBattle(UUID.randomUUID(), players).also { battles.add(it) })
    }
}
