/*
 * Shows the opponent's wagered Pokémon as a rendered model with its species name and level, and
 * sends the player's yes or no for request requestId. method_25426 adds Accept and Decline buttons
 * that both send a WagerConfirmResponsePacket and close the screen. method_25394 redraws the panel
 * at the position from getDimensions, draws the model inside a saved matrix state, and shows
 * tooltipLines while the mouse is over the model area.
 */
package net.drameto.cobblemonwageredbattles.client.gui

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.client.CobblemonResources
import com.cobblemon.mod.common.client.gui.CobblemonRenderable
import com.cobblemon.mod.common.client.gui.drawProfilePokemon
import com.cobblemon.mod.common.client.gui.interact.battleRequest.BattleResponseButton
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.math.fromEulerXYZDegrees

import dev.architectury.networking.NetworkManager

import java.util.UUID

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import net.drameto.cobblemonwageredbattles.network.WagerConfirmResponsePacket

import org.joml.Quaternionf
import org.joml.Vector3f

/**
 * The confirmation panel showing the opponent's wagered Pokémon on the battle_request.png frame.
 * Accept and Decline both send a [WagerConfirmResponsePacket] with the player's answer and close the screen.
 */
class WagerConfirmGUI(
    val requestId: UUID,
    private val opponentPokemon: Pokemon,
) : class_437(class_2561.method_43470("Confirm Wager")), CobblemonRenderable {

    companion object {
        const val SIZE = 113
        private val backgroundResource = cobblemonResource("textures/gui/interact/request/battle_request.png")
    }

    /**
     * Kept for the screen's lifetime and passed to every drawProfilePokemon call, so model state
     * carries over from frame to frame.
     */
    private val state = FloatingState()
    /**
     * Built once when the screen is constructed, not on each frame.
     */
    private val tooltipLines = buildPokemonTooltip(opponentPokemon)

    override fun method_57734(delta: Float) {}

    override fun method_57735(context: class_332) {}

    override fun method_25421(): Boolean = false

    override fun method_25426() {
        val (posX, posY) = getDimensions()

        // Same button spots as the challenge panel: Accept at posX + 22, Decline at posX + 56,
        // both at posY + 99.
        method_37063(
            BattleResponseButton(posX + 22, posY + 99, accept = true) {
                // Accept and Decline send the same packet type and differ only in `confirm`.
                NetworkManager.sendToServer(
                    WagerConfirmResponsePacket(requestId, confirm = true)
                )
                closeGui()
            }
        )
        method_37063(
            BattleResponseButton(posX + 56, posY + 99, accept = false) {
                NetworkManager.sendToServer(
                    WagerConfirmResponsePacket(requestId, confirm = false)
                )
                closeGui()
            }
        )
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val (posX, posY) = getDimensions()
        val matrices = context.method_51448()

        blitk(
            matrixStack = matrices,
            texture = backgroundResource,
            x = posX, y = posY,
            height = 126, width = SIZE
        )

        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = class_2561.method_43470("Opponent's Wager").bold(),
            x = posX + 42, y = posY + 2,
            centered = true,
            shadow = true
        )

        // Pokémon on the platform.
        matrices.method_22903()
        // 56.5 is half of SIZE, so the model is centred horizontally; it sits 45 below the panel
        // top.
        matrices.method_22904(posX + 56.5, posY + 45.0, 0.0)
        // Only x and y are scaled; this 2.5 multiplies with the scale 4.5 given to
        // drawProfilePokemon.
        matrices.method_22905(2.5f, 2.5f, 1f)
        opponentPokemon.asRenderablePokemon().also {
            drawProfilePokemon(
                it,
                matrices,
                Quaternionf().fromEulerXYZDegrees(Vector3f(13F, 35F, 0F)),
                state = state,
                partialTicks = delta,
                scale = 4.5F
            )
        }
        // Restores the state saved before the translate, so the name and level below draw in plain
        // panel coordinates.
        matrices.method_22909()

        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = opponentPokemon.species.translatedName.method_27661().bold(),
            x = posX + 55, y = posY + 75,
            centered = true,
            shadow = true
        )

        // Level is plain text, unlike the bold species name above it.
        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = class_2561.method_43470("Lv. ${opponentPokemon.level}"),
            x = posX + 55, y = posY + 87,
            centered = true,
            shadow = true
        )

        // Drawn before the tooltip check so a tooltip, when shown, lands on top of the buttons.
        super.method_25394(context, mouseX, mouseY, delta)

        // Tooltip region over the Pokémon area.
        val minX = posX + 10
        // Inclusive box from (posX + 10, posY + 15) to (posX + 103, posY + 74), ending just above
        // the species name at posY + 75. With posX = 143, mouseX from 153 through 246 qualifies.
        val minY = posY + 15
        val maxX = posX + 103
        val maxY = posY + 74
        if (minX <= mouseX && mouseX <= maxX && minY <= mouseY && mouseY <= maxY) {
            // Uses field_22793 with the prebuilt tooltipLines, anchored at the cursor position.
            context.method_51434(field_22793, tooltipLines, mouseX, mouseY)
        }
    }

    private fun getDimensions(): Pair<Int, Int> {
        // Same centring as the challenge panel: field_22790 = 300 gives posY = (300 - 113) / 2 =
        // 93.
        val posX = (field_22789 - SIZE) / 2
        val posY = (field_22790 - SIZE) / 2
        return posX to posY
    }

    private fun closeGui() {
        // Called only after a packet has been sent, so each panel answers once.
        class_310.method_1551().method_1507(null)
    }
}
