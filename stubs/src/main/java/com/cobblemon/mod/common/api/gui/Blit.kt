// Stand-in for Cobblemon's texture drawing: a texture drawn as a line of the client's frame.
package com.cobblemon.mod.common.api.gui

import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_4587

fun blitk(
    matrixStack: class_4587,
    texture: class_2960,
    x: Number,
    y: Number,
    height: Number,
    width: Number,
    scale: Float = 1F,
    red: Number = 1F,
    green: Number = 1F,
    blue: Number = 1F,
) {
    class_310.method_1551().frame.add("blit $texture at $x,$y scale $scale")
}
