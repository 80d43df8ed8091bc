// Stand-in for Cobblemon's main object: its config.
package com.cobblemon.mod.common

object Cobblemon {
    val config = CobblemonConfig()
}

class CobblemonConfig {
    var battlePvPMaxDistance = 32F
}
