/*
 * Wires up the wager feature's network traffic. On a server it registers three server-to-client
 * payload types, and in every environment it registers three client-to-server receivers. Each
 * receiver queues its work through the packet context and drops the packet unless the sender is a
 * class_3222. It then passes the decoded fields to WagerBattleManager's challenge, respond or
 * respondConfirmation.
 */
package net.drameto.cobblemonwageredbattles.network

import dev.architectury.networking.NetworkManager
import dev.architectury.platform.Platform
import dev.architectury.utils.Env
import net.minecraft.class_3222
import net.drameto.cobblemonwageredbattles.wager.WagerBattleManager

object WagerNetworking {
    fun registerCommon() {
        // Server-to-client types are registered only when the environment is SERVER, while the
        // receivers below are registered regardless.
        if (Platform.getEnvironment() == Env.SERVER) {
            NetworkManager.registerS2CPayloadType(WagerChallengeReceivedPacket.TYPE, WagerChallengeReceivedPacket.CODEC)
            NetworkManager.registerS2CPayloadType(WagerChallengeResolvedPacket.TYPE, WagerChallengeResolvedPacket.CODEC)
            NetworkManager.registerS2CPayloadType(WagerConfirmPromptPacket.TYPE, WagerConfirmPromptPacket.CODEC)
        }

        NetworkManager.registerReceiver(
            NetworkManager.c2s(),
            WagerChallengePacket.TYPE,
            WagerChallengePacket.CODEC
        ) { packet, context ->
            context.queue {
                // context.queue runs this body on the game thread, so the manager is never called
                // from the network thread.
                val challenger = context.player as? class_3222 ?: return@queue
                // A null at any step of this lookup, such as an unknown targetId, silently drops
                // the challenge.
                val target = challenger.field_13995?.method_3760()?.method_14602(packet.targetId) ?: return@queue
                WagerBattleManager.challenge(challenger, target)
            }
        }

        NetworkManager.registerReceiver(
            NetworkManager.c2s(),
            WagerChallengeResponsePacket.TYPE,
            WagerChallengeResponsePacket.CODEC
        ) { packet, context ->
            context.queue {
                val target = context.player as? class_3222 ?: return@queue
                // requestId and accept go through exactly as decoded.
                WagerBattleManager.respond(target, packet.requestId, packet.accept)
            }
        }

        NetworkManager.registerReceiver(
            NetworkManager.c2s(),
            WagerConfirmResponsePacket.TYPE,
            WagerConfirmResponsePacket.CODEC
        ) { packet, context ->
            context.queue {
                val player = context.player as? class_3222 ?: return@queue
                WagerBattleManager.respondConfirmation(player, packet.requestId, packet.confirm)
            }
        }
    }

}
