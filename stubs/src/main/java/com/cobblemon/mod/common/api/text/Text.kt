// Stand-in for Cobblemon's text helpers.
package com.cobblemon.mod.common.api.text

import net.minecraft.class_124
import net.minecraft.class_5250

fun class_5250.bold(): class_5250 = method_27692(class_124.field_1067)
