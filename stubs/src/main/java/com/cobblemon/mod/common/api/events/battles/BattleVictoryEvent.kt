// Stand-in for Cobblemon's battle victory event.
package com.cobblemon.mod.common.api.events.battles

import com.cobblemon.mod.common.battles.PokemonBattle
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor

class BattleVictoryEvent(val battle: PokemonBattle, val winners: List<PlayerBattleActor>, val losers: List<PlayerBattleActor>)
