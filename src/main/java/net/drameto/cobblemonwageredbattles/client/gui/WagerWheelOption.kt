package net.drameto.cobblemonwageredbattles.client.gui

import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket
import com.cobblemon.mod.common.util.cobblemonResource

import net.minecraft.class_310
import net.drameto.cobblemonwageredbattles.client.WagerClientState
import net.drameto.cobblemonwageredbattles.util.wagerResource

import org.joml.Vector3f

private val ICON = wagerResource("textures/gui/interact_wheel_icon_wagered_battle.png")
// Reuse Cobblemon's exclamation icon.
private val EXCLAMATION_ICON = cobblemonResource("textures/gui/interact/interact_wheel_icon_exclamation.png")
private val GREY = Vector3f(0.5F, 0.5F, 0.5F)

/**
 * Builds the "Wagered Battle" interact-wheel option. The option is greyed out when a single battle
 * isn't available and nothing is pending with the target; while a challenge from that target is
 * incoming or a wager with them is active, the icon shows an exclamation mark. Clicking it opens the
 * [WagerBattleConfigureGUI], in respond mode if a challenge from the target is incoming.
 */
fun createWageredBattleOption(packet: PlayerInteractOptionsPacket): InteractWheelOption {
    // A pending challenge from this exact target, if any.
    val incoming = WagerClientState.incoming?.takeIf { it.senderId == packet.targetId }
    // Counts as active when there is an incoming challenge from this target or an ongoing wager
    // with them.
    val hasActiveChallenge = incoming != null || WagerClientState.activeWith == packet.targetId
    val status = packet.options[PlayerInteractOptionsPacket.Options.SINGLE_BATTLE]

    // A pending or active wager with this target keeps the option clickable even when singles is
    // unavailable, for example when the target is too far, so the player can still answer.
    if (status != PlayerInteractOptionsPacket.OptionStatus.AVAILABLE && !hasActiveChallenge) {
        return InteractWheelOption(
            iconResource = ICON,
            secondaryIconResource = null,
            tooltipText = when (status) {
                // Only these two statuses get specific tooltip keys; any other non-available
                // status falls back to the generic unavailable text.
                PlayerInteractOptionsPacket.OptionStatus.TOO_FAR -> "cobblemon.ui.interact.too_far"
                PlayerInteractOptionsPacket.OptionStatus.INSUFFICIENT_POKEMON -> "cobblemon.battle.error.no_pokemon_opponent"
                else -> "cobblemon.ui.interact.unavailable"
            },
            colour = { GREY },
            onPress = {}
        )
    }
    // A null incoming requestId opens the screen in challenge mode; otherwise it opens in respond
    // mode for that request.
    return InteractWheelOption(
        iconResource = ICON,
        secondaryIconResource = if (hasActiveChallenge) EXCLAMATION_ICON else null,
        tooltipText = "cobblemonwageredbattles.ui.interact.wagered_battle",
        colour = { null },
        onPress = {
            class_310.method_1551().method_1507(WagerBattleConfigureGUI(packet.targetId, incoming?.requestId))
        }
    )
}
