/*
 * Carries a single target player UUID. CODEC encodes just that field with class_4844.field_48453
 * and decodes it back through the constructor.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID

import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class WagerChallengePacket(val targetId: UUID) : class_8710 {
    /**
     * Returns the companion TYPE, so every instance reports the same packet type.
     */
    override fun method_56479(): class_8710.class_9154<WagerChallengePacket> = TYPE

    companion object {
        val TYPE = class_8710.class_9154<WagerChallengePacket>(wagerId("wager_challenge"))

        val CODEC: class_9139<class_9129, WagerChallengePacket> =
            class_9139.method_56434(
                class_4844.field_48453,
                WagerChallengePacket::targetId,
                ::WagerChallengePacket
            )
    }
}
