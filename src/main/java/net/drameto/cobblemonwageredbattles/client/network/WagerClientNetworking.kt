/*
 * Registers client receivers for three server-to-client wager packets, each of which runs its work
 * through ctx.queue. A received challenge tracks the other player's icon until its expiry, then
 * either stores an incoming challenge and opens WagerBattleConfigureGUI, or records an outgoing
 * one. A resolution clears state matching its request id, closes a matching wager screen and shows
 * a message. A confirm prompt rebuilds the opponent's Pokemon from NBT and opens WagerConfirmGUI.
 */
package net.drameto.cobblemonwageredbattles.client.network

import com.cobblemon.mod.common.pokemon.Pokemon

import dev.architectury.networking.NetworkManager

import net.minecraft.class_2561
import net.minecraft.class_310
import net.drameto.cobblemonwageredbattles.client.WagerClientState
import net.drameto.cobblemonwageredbattles.client.WagerIconTracker
import net.drameto.cobblemonwageredbattles.client.gui.WagerBattleConfigureGUI
import net.drameto.cobblemonwageredbattles.client.gui.WagerConfirmGUI
import net.drameto.cobblemonwageredbattles.network.WagerChallengeReceivedPacket
import net.drameto.cobblemonwageredbattles.network.WagerChallengeResolvedPacket
import net.drameto.cobblemonwageredbattles.network.WagerConfirmPromptPacket
import net.drameto.cobblemonwageredbattles.network.WagerResolution

object WagerClientNetworking {
    fun registerClient() {
        // The icon tracker is registered before the receivers that call its track and clear
        // methods.
        WagerIconTracker.registerClient()

        // Challenge sent by this client, or received from another player.
        NetworkManager.registerReceiver(
            NetworkManager.s2c(), WagerChallengeReceivedPacket.TYPE, WagerChallengeReceivedPacket.CODEC
        ) { pkt, ctx ->
            ctx.queue {
                // Track the other player until the challenge expires
                WagerIconTracker.track(pkt.otherPlayerId, pkt.expiryTime)
                // The configure screen gets the same request id that the resolution handler later
                // compares with incomingRequestId to decide whether to close it.
                if (pkt.incoming) {
                    WagerClientState.setIncoming(
                        WagerClientState.IncomingChallenge(
                            pkt.requestId,
                            pkt.otherPlayerId,
                            pkt.otherPlayerName
                        )
                    )
                    class_310.method_1551().method_1507(
                        WagerBattleConfigureGUI(pkt.otherPlayerId, pkt.requestId)
                    )
                } else {
                    // For an outgoing challenge only the other player's id is stored, and no
                    // screen is opened.
                    WagerClientState.setOutgoing(pkt.otherPlayerId)
                }
            }
        }

        NetworkManager.registerReceiver(
            NetworkManager.s2c(), WagerChallengeResolvedPacket.TYPE, WagerChallengeResolvedPacket.CODEC
        ) { pkt, ctx ->
            ctx.queue {
                // Keyed on requestId, so a resolution for an older request leaves a newer
                // challenge's state, its icon and its open screen alone.
                WagerClientState.clearIfMatches(pkt.requestId)
                // This runs after clearIfMatches, so a newer incoming challenge keeps its icons.
                // For example, resolving request A while request B is stored leaves incoming
                // non-null, and the tracker is not cleared.
                if (WagerClientState.incoming == null) WagerIconTracker.clear()
                val mc = class_310.method_1551()
                // Close the wager GUI of this request
                val screen = mc.field_1755
                // The safe casts give null for any other screen type, so those screens, and wager
                // screens of a different request, stay open.
                if ((screen as? WagerBattleConfigureGUI)?.incomingRequestId == pkt.requestId ||
                    (screen as? WagerConfirmGUI)?.requestId == pkt.requestId
                ) {
                    mc.method_1507(null)
                }
                // The when is used as an expression over WagerResolution, so each new resolution
                // value needs its own branch here.
                val msg = when (pkt.reason) {
                    WagerResolution.DECLINED -> "The wagered battle challenge was declined."
                    WagerResolution.EXPIRED -> "The wagered battle challenge expired."
                    WagerResolution.CANCELLED -> "The wagered battle was cancelled."
                    WagerResolution.ACCEPTED -> "Wagered battle challenge accepted!"
                }
                // The message is shown whether or not clearIfMatches found a matching request, but
                // only when field_1724 is non-null.
                mc.field_1724?.method_7353(class_2561.method_43470(msg), false)
            }
        }

        NetworkManager.registerReceiver(
            NetworkManager.s2c(), WagerConfirmPromptPacket.TYPE, WagerConfirmPromptPacket.CODEC
        ) { pkt, ctx ->
            ctx.queue {
                // Without field_1724 the prompt is dropped, and no confirm screen opens.
                val level = class_310.method_1551().field_1687 ?: return@queue
                // The value from level.method_30349() is passed with the packet's NBT so that
                // loadFromNBT can rebuild the opponent's Pokemon.
                val mon = Pokemon.loadFromNBT(level.method_30349(), pkt.opponentPokemonNbt)
                class_310.method_1551().method_1507(
                    WagerConfirmGUI(pkt.requestId, mon)
                )
            }
        }
    }
}
