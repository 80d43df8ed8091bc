/*
 * Carries a request id together with an NBT compound held in opponentPokemonNbt. CODEC is built
 * from a hand-written encoder and decoder, which must keep the same field order: the id goes
 * first, then the compound.
 */
package net.drameto.cobblemonwageredbattles.network

import java.util.UUID
import net.minecraft.class_2487
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

data class WagerConfirmPromptPacket(
    val requestId: UUID,
    val opponentPokemonNbt: class_2487
) : class_8710 {
    companion object {
        val TYPE = class_8710.class_9154<WagerConfirmPromptPacket>(wagerId("wager_confirm_prompt"))
        val CODEC: class_9139<class_9129, WagerConfirmPromptPacket> =
            class_9139.method_56437(
                { buffer, value ->
                    buffer.method_10797(value.requestId)
                    buffer.method_10794(value.opponentPokemonNbt)
                },
                { buffer ->
                    val requestId = buffer.method_10790()
                    // The value read back is cast to class_2487, so a null or any other NBT type
                    // makes the cast throw.
                    val nbt = buffer.method_10798() as class_2487
                    WagerConfirmPromptPacket(requestId, nbt)
                }
            )
    }

    override fun method_56479(): class_8710.class_9154<WagerConfirmPromptPacket> = TYPE
}
