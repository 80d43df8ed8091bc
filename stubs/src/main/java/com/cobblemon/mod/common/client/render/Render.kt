// Stand-in for Cobblemon's client drawing: the icon over a player and scaled text, each drawn as a line of the client's frame.
package com.cobblemon.mod.common.client.render

import net.minecraft.class_1657
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_5250

/** An icon over a player, drawn until [expiryTime] seconds of client ticks have passed. */
abstract class ClientPlayerIcon(private val expiryTime: Int) {
    abstract val texture: class_2960
    private var ticks = 0

    fun onTick() {
        ticks++
    }

    fun render(player: class_1657) {
        if (ticks < expiryTime * 20) class_310.method_1551().frame.add("icon $texture over ${player.method_5477().string}")
    }
}

fun drawScaledText(context: class_332, font: class_2960, text: class_5250, x: Number, y: Number, centered: Boolean, shadow: Boolean) {
    class_310.method_1551().frame.add("text ${text.string} at $x,$y")
}
