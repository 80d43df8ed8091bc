/*
 * Shows a centred panel for either starting or answering a wagered single battle against one
 * player, and turns button clicks into network packets. The constructor picks the mode: with
 * incomingRequestId set, method_25426 adds Accept and Decline buttons that answer that request;
 * otherwise it adds one challenge button carrying targetId. Each of the three possible buttons
 * sends its packet to the server and then closes the screen through closeGui. method_25394 redraws
 * everything on each call from getDimensions, so the layout follows the current field_22789 and
 * field_22790, and it advances ticksPassed to blink the tile overlay.
 */
package net.drameto.cobblemonwageredbattles.client.gui

import com.cobblemon.mod.common.api.gui.blitk
import com.cobblemon.mod.common.api.text.bold
import com.cobblemon.mod.common.client.CobblemonResources
import com.cobblemon.mod.common.client.gui.CobblemonRenderable
import com.cobblemon.mod.common.client.gui.interact.battleRequest.BattleRequestButton
import com.cobblemon.mod.common.client.gui.interact.battleRequest.BattleResponseButton
import com.cobblemon.mod.common.client.render.drawScaledText
import com.cobblemon.mod.common.util.cobblemonResource
import com.cobblemon.mod.common.util.lang

import dev.architectury.networking.NetworkManager

import java.util.UUID

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_5250
import net.drameto.cobblemonwageredbattles.network.WagerChallengePacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResponsePacket

/**
 * The challenge panel opened from the "Wagered Battle" interact-wheel option.
 * Shows a Fight button that sends a wager challenge to the target, or Accept/Decline
 * buttons when a challenge from that target is already waiting.
 */
class WagerBattleConfigureGUI(
    private val targetId: UUID,
    /** When non-null this GUI is answering a pending challenge from [targetId]; otherwise it initiates one. */
    val incomingRequestId: UUID? = null,
) : class_437(class_2561.method_43470("Wagered Battle")), CobblemonRenderable {

    /**
     * Placeholder shown until method_25426 finds the target's name; it stays if that lookup fails.
     */
    private var targetName: class_5250 = class_2561.method_43470("...")

    companion object {
        const val SIZE = 113

        // Blink period in ticksPassed units; the overlay is visible for the first BLINK_RATE / 2 =
        // 17 (integer division) of every 35.
        private const val BLINK_RATE = 35

        private val backgroundResource = cobblemonResource("textures/gui/interact/request/battle_request.png")
        private val battleArrowsResource = cobblemonResource("textures/gui/interact/request/battle_request_arrows.png")
        private val tileTexture = cobblemonResource("textures/gui/interact/request/battle_request_single.png")
        private val overlayTexture = cobblemonResource("textures/gui/interact/request/battle_request_overlay.png")

        // Packed RGB that the arrow strip splits into channels by shifting and masking: 0x29 /
        // 255, 0x93 / 255 and 0xF9 / 255, roughly 0.16, 0.58 and 0.98.
        private const val arrowColour = 0x2993F9
    }

    /**
     * Running sum of render deltas since the screen was created; it is read only for the blink
     * timing.
     */
    private var ticksPassed = 0F

    override fun method_57734(delta: Float) {}

    override fun method_57735(context: class_332) {}

    override fun method_25421(): Boolean = false

    override fun method_25426() {
        val player = class_310.method_1551().field_1724
        val target = player?.method_37908()?.method_18470(targetId)
        // Every step is null-safe: no local player, no entity found for targetId, or no name all
        // leave the previous targetName in place.
        targetName = target?.method_5477()?.method_27662()?.bold() ?: targetName

        val (posX, posY) = getDimensions()
        // Respond mode: both answers carry incomingRequestId rather than targetId, and differ only
        // in the accept flag.
        if (incomingRequestId != null) {
            method_37063(
                BattleResponseButton(posX + 22, posY + 99, accept = true) {
                    NetworkManager.sendToServer(
                        WagerChallengeResponsePacket(incomingRequestId, accept = true)
                    )
                    // Closing right after sending stops this panel from sending a second answer.
                    closeGui()
                }
            )
            method_37063(
                BattleResponseButton(posX + 56, posY + 99, accept = false) {
                    NetworkManager.sendToServer(
                        WagerChallengeResponsePacket(incomingRequestId, accept = false)
                    )
                    closeGui()
                }
            )
        } else {
            // Initiate mode: a single button placed at the same spot the Accept button uses.
            method_37063(
                BattleRequestButton(posX + 22, posY + 99, lang("ui.challenge.challenge")) {
                    // The challenge packet carries only targetId; no request id is passed from
                    // this side.
                    NetworkManager.sendToServer(WagerChallengePacket(targetId))
                    closeGui()
                }
            )
        }
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        ticksPassed += delta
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
            text = class_2561.method_43470("Wagered Battle").bold(),
            x = posX + 42, y = posY + 2,
            centered = true,
            shadow = true
        )

        // The tile sits at posX + 9, posY + 23; its coordinates are doubled to offset scale 0.5,
        // so the 190 by 120 texture covers 95 by 60 on screen.
        val tileX = posX + 56 - 47
        val tileY = posY + 63 - 30 - 10

        blitk(
            matrixStack = matrices,
            texture = tileTexture,
            x = 2 * tileX, y = 2 * tileY,
            height = 120, width = 190,
            scale = 0.5F
        )
        // Float modulo: ticksPassed 50 gives 15, which is below 17, so the overlay is drawn; 60
        // gives 25, so it is hidden.
        if (ticksPassed % BLINK_RATE < BLINK_RATE / 2) {
            blitk(
                matrixStack = matrices,
                texture = overlayTexture,
                x = 2 * tileX, y = 2 * tileY,
                height = 120, width = 190,
                scale = 0.5F
            )
        }

        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = lang("battle.types.singles").bold(),
            x = posX + 55, y = posY + 14,
            centered = true,
            shadow = true
        )

        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = lang("challenge.rule.anything_goes").bold(),
            x = posX + 55, y = posY + 75,
            centered = true,
            shadow = true
        )

        drawScaledText(
            context = context,
            font = CobblemonResources.DEFAULT_LARGE,
            text = targetName,
            x = posX + 55, y = posY + 87,
            centered = true,
            shadow = true
        )

        // Tinted arrow strip.
        blitk(
            matrixStack = matrices,
            texture = battleArrowsResource,
            x = posX + 1, y = posY + 106,
            height = 5, width = 111,
            red = (arrowColour shr 16 and 255) / 255F,
            green = (arrowColour shr 8 and 255) / 255F,
            blue = (arrowColour and 255) / 255F
        )

        // Called after the panel art so the buttons added in method_25426 draw over it.
        super.method_25394(context, mouseX, mouseY, delta)
    }

    /** Top-left corner that centres the panel on screen. */
    private fun getDimensions(): Pair<Int, Int> {
        // Integer division: with field_22789 = 400, posX = (400 - 113) / 2 = 143.
        val posX = (field_22789 - SIZE) / 2
        val posY = (field_22790 - SIZE) / 2
        return posX to posY
    }

    private fun closeGui() {
        // Passing null to method_1507 leaves this screen; every button calls this after sending
        // its packet.
        class_310.method_1551().method_1507(null)
    }
}
