// Stand-in for Cobblemon's egg groups.
package com.cobblemon.mod.common.api.pokemon.egg

enum class EggGroup {
    UNDISCOVERED
}
