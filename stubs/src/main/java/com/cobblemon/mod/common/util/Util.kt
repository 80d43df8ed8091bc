// Stand-in for Cobblemon's utilities: resources, translations, players and their party and PC stores.
package com.cobblemon.mod.common.util

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.battles.BattleBuilder
import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.class_1297
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_5250
import net.minecraft.server.MinecraftServer
import org.joml.Vector3d

/** A player's party (six at most) or PC. */
class PokemonStore(private val capacity: Int) : Iterable<Pokemon> {
    private val pokemon = mutableListOf<Pokemon>()

    fun add(pokemon: Pokemon) = this.pokemon.size < capacity && this.pokemon.add(pokemon)

    fun remove(pokemon: Pokemon) = this.pokemon.remove(pokemon)

    override fun iterator() = pokemon.iterator()
}

/** Players that are trading; the host marks them. */
val tradingPlayers = mutableSetOf<UUID>()

fun cobblemonResource(path: String): class_2960 = class_2960.method_60655("cobblemon", path)

fun lang(key: String): class_5250 = class_2561.method_43471("cobblemon.$key")

fun String.asTranslated(): class_5250 = class_2561.method_43471(this)

fun UUID.getPlayer(): class_3222? = MinecraftServer.current?.method_3760()?.method_14602(this)

fun class_3222.party() = Cobblemon.storage.getParty(method_5667(), method_37908().method_30349())

fun class_3222.pc() = Cobblemon.storage.getPC(method_5667(), method_37908().method_30349())

fun class_3222.isInBattle() = BattleBuilder.battles.any { method_5667() in it.players }

fun class_3222.isTrading() = method_5667() in tradingPlayers

fun class_1297.canInteractWith(target: class_1297, maxDistance: Float) =
    method_37908() == target.method_37908() && Vector3d.distance(x, y, z, target.x, target.y, target.z) <= maxDistance
