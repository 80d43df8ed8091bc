/*
 * Builds the hover tooltip for one Pokémon as a list of styled text lines in a fixed order: name,
 * held item, nature, ability, gender, IVs, EVs, breedability and level, then a Moves header and
 * one line per move. The private helpers give every attribute line the same shape, a label
 * component with a value component appended to it.
 */
package net.drameto.cobblemonwageredbattles.client.gui

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.asTranslated

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_5250

/**
 * Label half of an attribute line; the caller appends the value to the returned component.
 */
private fun buildLabel(text: String): class_5250 {
    return class_2561.method_43470(text).method_27692(class_124.field_1068)
}

/**
 * Gives every value one shared style, whether it comes from a translated name or, through
 * buildLiteralResult, from a plain string.
 */
private fun buildResult(component: class_2561): class_5250 {
    return component.method_27661().method_27692(class_124.field_1075)
}

private fun buildLiteralResult(text: String): class_5250 {
    return buildResult(class_2561.method_43470(text))
}

fun buildPokemonTooltip(pokemon: Pokemon): List<class_2561> {
    val lines = mutableListOf<class_2561>()

    // This is a var because, when a nickname is set, it is appended in quotes after the species
    // name, e.g. Pikachu "Sparky".
    var nameLine = pokemon.species.translatedName.method_27661()
        .method_27692(class_124.field_1054)

    if (pokemon.nickname != null) {
        nameLine = nameLine
            .method_10852(class_2561.method_43470(" \"").method_27692(class_124.field_1080))
            .method_10852(pokemon.nickname!!.method_27661())
            .method_10852(class_2561.method_43470("\"").method_27692(class_124.field_1080))
    }

    lines.add(nameLine)

    val item = pokemon.heldItem()
    var itemLine = buildLabel("Item: ")
    // An empty held stack shows the literal None instead of the stack's name.
    if (item.method_7960()) {
        itemLine = itemLine.method_10852(buildLiteralResult("None"))
    } else {
        itemLine = itemLine.method_10852(buildResult(item.method_7964()))
    }
    lines.add(itemLine)

    lines.add(
        buildLabel("Nature: ")
            .method_10852(buildResult(pokemon.nature.displayName.asTranslated()))
    )

    lines.add(
        buildLabel("Ability: ")
            .method_10852(buildResult(pokemon.ability.displayName.asTranslated()))
    )

    lines.add(
        buildLabel("Gender: ")
            .method_10852(
                buildLiteralResult(
                    when (pokemon.gender) {
                        Gender.MALE -> "Male"
                        Gender.FEMALE -> "Female"
                        Gender.GENDERLESS -> "Genderless"
                    }
                )
            )
    )

    // Both lists follow the order of Stats.PERMANENT, so index i is the same stat in each, and
    // getOrDefault yields a number for every stat.
    val statArray = Stats.PERMANENT.toList()
    val ivArray = statArray.map { pokemon.ivs.getOrDefault(it) }
    val evArray = statArray.map { pokemon.evs.getOrDefault(it) }

    // max and min throw on an empty list, so this needs Stats.PERMANENT to be non-empty.
    val max = ivArray.max()
    val min = ivArray.min()

    // Highest IV is shown in green and lowest in red, unless all are equal
    val ivLine = class_2561.method_43473()
    // For IVs 31/0/15/31/20/0, both 31s get the highest style and both 0s the lowest, so ties are
    // all marked; if all six are equal, every value keeps the plain value style.
    for (i in 0..<ivArray.size) {
        if (i > 0) {
            ivLine.method_10852(class_2561.method_43470("/").method_27692(class_124.field_1080))
        }
        ivLine.method_10852(class_2561.method_43470(ivArray[i].toString()).method_27692(
            if (max != min && ivArray[i] == max)
                class_124.field_1060
            else if (max != min && ivArray[i] == min)
                class_124.field_1061
            else
                class_124.field_1075
        ))
    }
    lines.add(buildLabel("IVs: ").method_10852(ivLine))

    val evLine = class_2561.method_43473()
    // EVs use the same separator but get no highest or lowest marking.
    for (i in 0..<evArray.size) {
        if (i > 0) {
            evLine.method_10852(class_2561.method_43470("/").method_27692(class_124.field_1080))
        }
        evLine.method_10852(class_2561.method_43470(evArray[i].toString()).method_27692(class_124.field_1075))
    }
    lines.add(buildLabel("EVs: ").method_10852(evLine))

    lines.add(
        buildLabel("Breedable: ")
            .method_10852(buildLiteralResult(if (!pokemon.species.eggGroups.contains(EggGroup.UNDISCOVERED)) "Yes" else "No"))
    )

    lines.add(
        buildLabel("Level: ")
            .method_10852(buildLiteralResult(pokemon.level.toString()))
    )

    lines.add(buildLabel("Moves:"))

    val moves = pokemon.moveSet.toList()
    // An empty move set still gets one None entry, so the Moves header always has a line under it.
    if (moves.isEmpty()) {
        lines.add(
            class_2561.method_43470("- ").method_27692(class_124.field_1080).method_10852(
                class_2561.method_43470("None").method_27692(class_124.field_1080)
            )
        )
    } else {
        moves.forEach {
            lines.add(
                class_2561.method_43470("- ").method_27692(class_124.field_1080).method_10852(
                    it.displayName.method_27661().method_27692(class_124.field_1065)
                )
            )
        }
    }

    return lines
}
