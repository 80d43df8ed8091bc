// Stand-in for Cobblemon's party choice: a player picks one of the offered Pokémon, or closes the choice.
package com.cobblemon.mod.common.api.callback

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.class_3222
import net.minecraft.class_5250

object PartySelectCallbacks {
    private class Choice(
        val pokemon: List<Pokemon>,
        val canSelect: (Pokemon) -> Boolean,
        val cancel: (class_3222) -> Unit,
        val handler: (Pokemon) -> Unit,
    )

    private val open = mutableMapOf<UUID, Choice>()

    fun createFromPokemon(
        player: class_3222,
        title: class_5250,
        pokemon: List<Pokemon>,
        canSelect: (Pokemon) -> Boolean,
        cancel: (class_3222) -> Unit,
        handler: (Pokemon) -> Unit,
    ) {
        open[player.method_5667()] = Choice(pokemon, canSelect, cancel, handler)
    }

    /** The player picks [pokemon]; false when no choice is open, or it doesn't offer or allow that Pokémon. */
    fun choose(player: class_3222, pokemon: Pokemon): Boolean {
        val choice = open[player.method_5667()]?.takeIf { pokemon in it.pokemon && it.canSelect(pokemon) } ?: return false
        open.remove(player.method_5667())
        choice.handler(pokemon)
        return true
    }

    /** The player closes the choice. */
    fun close(player: class_3222) {
        open.remove(player.method_5667())?.cancel?.invoke(player)
    }
}
