// Stand-in for Cobblemon's events: handlers subscribed to an event and called when it is emitted.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    fun subscribe(handler: (T) -> Unit) {
        handlers.add(handler)
    }

    fun emit(event: T) = handlers.forEach { it(event) }
}

object CobblemonEvents {
    val BATTLE_VICTORY = EventObservable<BattleVictoryEvent>()
}
