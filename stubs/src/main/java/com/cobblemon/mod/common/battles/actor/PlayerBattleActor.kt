// Stand-in for Cobblemon's player side of a battle.
package com.cobblemon.mod.common.battles.actor

import java.util.UUID

class PlayerBattleActor(val uuid: UUID)
