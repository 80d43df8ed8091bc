// Stand-in for Cobblemon's player side of a battle.
package com.cobblemon.mod.common.battles.actor

import java.util.UUID
import net.minecraft.class_2561

class PlayerBattleActor(val uuid: UUID, private val name: class_2561) {
    fun getName() = name
}
