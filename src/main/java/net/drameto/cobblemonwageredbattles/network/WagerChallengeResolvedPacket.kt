/*
 * Reports how a wager challenge ended, as its request id plus a WagerResolution reason. CODEC
 * writes the id and then the reason, and rebuilds the packet through the constructor in that same
 * order.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class WagerChallengeResolvedPacket(
    val requestId: UUID,
    val reason: WagerResolution
) : class_8710 {
    companion object {
        val TYPE = class_8710.class_9154<WagerChallengeResolvedPacket>(wagerId("wager_challenge_resolved"))
        /**
         * Decoding indexes WagerResolution.entries, so a value of 2 becomes the third constant;
         * reordering the enum changes what each sent number means.
         */
        val CODEC: class_9139<class_9129, WagerChallengeResolvedPacket> =
            class_9139.method_56435(
                class_4844.field_48453,
                WagerChallengeResolvedPacket::requestId,
                // The reason travels as its ordinal
                class_9135.field_48550.method_56432({ WagerResolution.entries[it] }, { it.ordinal }),
                WagerChallengeResolvedPacket::reason,
                ::WagerChallengeResolvedPacket
            )
    }

    override fun method_56479(): class_8710.class_9154<WagerChallengeResolvedPacket> = TYPE
}
