/*
 * Carries a player's answer to a wager challenge: the request id it answers and whether it was
 * accepted. CODEC sends the id and then the boolean, and rebuilds the packet from them in that
 * order.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class WagerChallengeResponsePacket(
    val requestId: UUID,
    val accept: Boolean
) : class_8710 {
    companion object {
        val TYPE = class_8710.class_9154<WagerChallengeResponsePacket>(wagerId("wager_challenge_response"))
        val CODEC: class_9139<class_9129, WagerChallengeResponsePacket> =
            class_9139.method_56435(
                class_4844.field_48453,
                WagerChallengeResponsePacket::requestId,
                class_9135.field_48547,
                WagerChallengeResponsePacket::accept,
                ::WagerChallengeResponsePacket
            )
    }

    /**
     * Every instance reports the shared TYPE identifier.
     */
    override fun method_56479(): class_8710.class_9154<WagerChallengeResponsePacket> = TYPE
}
