// Stand-in for Cobblemon's main object: its config and the players' party and PC stores, found by UUID whether online or not.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.util.PokemonStore
import java.util.UUID

object Cobblemon {
    val config = CobblemonConfig()
    val storage = PokemonStoreManager()
}

class CobblemonConfig {
    var battlePvPMaxDistance = 32F
}

class PokemonStoreManager {
    private val parties = mutableMapOf<UUID, PokemonStore>()
    private val pcs = mutableMapOf<UUID, PokemonStore>()

    fun getParty(playerID: UUID, registryAccess: Any) = parties.getOrPut(playerID) { PokemonStore(6) }

    fun getPC(playerID: UUID, registryAccess: Any) = pcs.getOrPut(playerID) { PokemonStore(Int.MAX_VALUE) }
}
