// Stand-in for Cobblemon's GUI helpers: a Pokémon model drawn as a line of the client's frame, at the matrix stack's translation.
package com.cobblemon.mod.common.client.gui

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.pokemon.RenderablePokemon
import net.minecraft.class_310
import net.minecraft.class_4587
import org.joml.Quaternionf
import org.joml.Vector3f

interface CobblemonRenderable

fun drawProfilePokemon(
    renderablePokemon: RenderablePokemon,
    matrixStack: class_4587,
    rotation: Quaternionf,
    state: FloatingState,
    partialTicks: Float,
    scale: Float,
) {
    val at = matrixStack.peek().getTranslation(Vector3f())
    class_310.method_1551().frame.add("pokemon ${renderablePokemon.species.name} at ${at.x},${at.y}")
}
