// Stand-in for Cobblemon's stats: the six permanent ones, HP first.
package com.cobblemon.mod.common.api.pokemon.stats

enum class Stats {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    companion object {
        val PERMANENT = entries.toSet()
    }
}
