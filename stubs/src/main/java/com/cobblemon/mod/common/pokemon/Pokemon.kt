// Stand-in for Cobblemon's Pokémon and what it is made of, saved to and loaded from a compound.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import java.util.UUID
import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_5250

class Species(val name: String, val eggGroups: Set<EggGroup> = emptySet()) {
    /**
     * Gives the raw name as literal text in this stub; Cobblemon gives the translatable species
     * name.
     */
    val translatedName: class_5250 get() = class_2561.method_43470(name)
}

enum class Gender { MALE, FEMALE, GENDERLESS }

class Nature(val displayName: String)

class Ability(val displayName: String)

class Move(val name: String) {
    val displayName: class_5250 get() = class_2561.method_43470(name)
}

class PokemonStats(private val values: Map<Stats, Int> = emptyMap()) {
    fun getOrDefault(stat: Stats) = values[stat] ?: 0
}

class RenderablePokemon(val species: Species)

class Pokemon(
    val species: Species,
    val level: Int = 5,
    val uuid: UUID = UUID.randomUUID(),
    val nickname: class_5250? = null,
    private val heldItem: class_1799 = class_1799.field_8037,
    val nature: Nature = Nature("cobblemon.nature.hardy"),
    val ability: Ability = Ability("cobblemon.ability.static"),
    val gender: Gender = Gender.GENDERLESS,
    val ivs: PokemonStats = PokemonStats(),
    val evs: PokemonStats = PokemonStats(),
    val moveSet: List<Move> = emptyList(),
    var currentHealth: Int = 20,
) {
    fun heldItem() = heldItem

    fun isFainted() = currentHealth <= 0

    fun asRenderablePokemon() = RenderablePokemon(species)

    /**
     * Ignores the registries and saves every value, the level and stats included, as a string,
     * with the held item cut down to its name; Cobblemon writes typed tags and the whole item.
     */
    fun saveToNBT(registries: Any) = class_2487().apply {
        method_10582("uuid", uuid.toString())
        method_10582("species", species.name)
        method_10582("eggGroups", species.eggGroups.joinToString(","))
        method_10582("level", level.toString())
        method_10582("nickname", nickname?.string ?: "")
        method_10582("item", if (heldItem.method_7960()) "" else heldItem.method_7964().string)
        method_10582("nature", nature.displayName)
        method_10582("ability", ability.displayName)
        method_10582("gender", gender.name)
        method_10582("ivs", Stats.PERMANENT.joinToString(",") { ivs.getOrDefault(it).toString() })
        method_10582("evs", Stats.PERMANENT.joinToString(",") { evs.getOrDefault(it).toString() })
        method_10582("moves", moveSet.joinToString(",") { it.name })
    }

    companion object {
        fun loadFromNBT(registries: Any, nbt: class_2487): Pokemon {
            fun list(key: String) = nbt.method_10558(key).split(",").filter { it.isNotEmpty() }
            fun stats(key: String) = PokemonStats(Stats.PERMANENT.zip(list(key).map { it.toInt() }).toMap())
            fun text(key: String) = nbt.method_10558(key).ifEmpty { null }?.let { class_2561.method_43470(it) }
            return Pokemon(
                Species(nbt.method_10558("species"), list("eggGroups").map { EggGroup.valueOf(it) }.toSet()),
                nbt.method_10558("level").toInt(),
                UUID.fromString(nbt.method_10558("uuid")),
                text("nickname"),
                text("item")?.let { class_1799(it) } ?: class_1799.field_8037,
                Nature(nbt.method_10558("nature")),
                Ability(nbt.method_10558("ability")),
                Gender.valueOf(nbt.method_10558("gender")),
                stats("ivs"),
                stats("evs"),
                list("moves").map { Move(it) },
            )
        }
    }
}
