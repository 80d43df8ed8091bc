/*
 * Builds a class_2960 in the MOD_ID namespace, with the same body as wagerId.
 */
package net.drameto.cobblemonwageredbattles.util

import net.minecraft.class_2960
import net.drameto.cobblemonwageredbattles.Cobblemonwageredbattles

fun wagerResource(path: String): class_2960 =
    class_2960.method_60655(Cobblemonwageredbattles.MOD_ID, path)
