// Stand-in for Cobblemon's battle request buttons: widgets that a click inside presses.
package com.cobblemon.mod.common.client.gui.interact.battleRequest

import net.minecraft.class_2561
import net.minecraft.class_339
import net.minecraft.class_5250

class BattleRequestButton(x: Int, y: Int, text: class_5250, private val action: () -> Unit) : class_339(x, y, 69, 13, text) {
    override fun onPress() = action()
}

class BattleResponseButton(x: Int, y: Int, accept: Boolean, private val action: () -> Unit) :
    class_339(x, y, 31, 13, class_2561.method_43470(if (accept) "Accept" else "Decline")) {
    override fun onPress() = action()
}
