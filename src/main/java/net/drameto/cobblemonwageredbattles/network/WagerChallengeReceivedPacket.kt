/*
 * Describes one challenge to a client: its request id, the other player's id and name, an expiry
 * value, and whether it is incoming. CODEC writes and reads all five fields in constructor order.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID

import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/**
 * expiryTime reaches WagerIconTracker.track unchanged, and incoming picks the client handler's
 * branch.
 */
data class WagerChallengeReceivedPacket(
    val requestId: UUID,
    val otherPlayerId: UUID,
    val otherPlayerName: String,
    val expiryTime: Int,
    val incoming: Boolean
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<WagerChallengeReceivedPacket> = TYPE

    companion object {
        val TYPE = class_8710.class_9154<WagerChallengeReceivedPacket>(
            wagerId("wager_challenge_received")
        )

        /**
         * Each encoder and getter pair must stay in constructor order, because the decoded values
         * are passed by position to ::WagerChallengeReceivedPacket. Both UUIDs share
         * class_4844.field_48453.
         */
        val CODEC: class_9139<class_9129, WagerChallengeReceivedPacket> =
            class_9139.method_56906(
                class_4844.field_48453,
                WagerChallengeReceivedPacket::requestId,
                class_4844.field_48453,
                WagerChallengeReceivedPacket::otherPlayerId,
                class_9135.field_48554,
                WagerChallengeReceivedPacket::otherPlayerName,
                class_9135.field_48550,
                WagerChallengeReceivedPacket::expiryTime,
                class_9135.field_48547,
                WagerChallengeReceivedPacket::incoming,
                ::WagerChallengeReceivedPacket
            )
    }
}
