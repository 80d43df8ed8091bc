/*
 * Builds a class_2960 in the mod's MOD_ID namespace from a path.
 */
package net.drameto.cobblemonwageredbattles.network

import net.minecraft.class_2960
import net.drameto.cobblemonwageredbattles.Cobblemonwageredbattles

fun wagerId(path: String): class_2960 = class_2960.method_60655(Cobblemonwageredbattles.MOD_ID, path)
