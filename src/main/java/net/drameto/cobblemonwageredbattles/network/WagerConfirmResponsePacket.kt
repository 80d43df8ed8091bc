/*
 * Carries a confirm-or-decline answer for the wager named by requestId. CODEC writes the id and
 * then the boolean, and rebuilds the packet in that order, the same layout as
 * WagerChallengeResponsePacket.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class WagerConfirmResponsePacket(
    val requestId: UUID,
    val confirm: Boolean
) : class_8710 {
    companion object {
        val TYPE = class_8710.class_9154<WagerConfirmResponsePacket>(wagerId("wager_confirm_response"))
        val CODEC: class_9139<class_9129, WagerConfirmResponsePacket> =
            class_9139.method_56435(
                class_4844.field_48453,
                WagerConfirmResponsePacket::requestId,
                class_9135.field_48547,
                WagerConfirmResponsePacket::confirm,
                ::WagerConfirmResponsePacket
            )
    }

    /**
     * Every instance reports the shared TYPE identifier.
     */
    override fun method_56479(): class_8710.class_9154<WagerConfirmResponsePacket> = TYPE
}
