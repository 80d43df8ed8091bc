/*
 * Keeps at most one challenge icon on the client, tied to one other player. track replaces both,
 * the post-tick hook advances the icon once registerClient has run, and onRenderPlayer draws it
 * only over that player.
 */
package net.drameto.cobblemonwageredbattles.client

import dev.architectury.event.events.client.ClientTickEvent

import java.util.UUID

import net.minecraft.class_1657

object WagerIconTracker {
    private var otherPlayerId: UUID? = null
    private var icon: WagerChallengeIcon? = null

    fun registerClient() {
        ClientTickEvent.CLIENT_POST.register { onTick() }
    }

    fun track(otherPlayerId: UUID, expiryTime: Int) {
        this.otherPlayerId = otherPlayerId
        this.icon = WagerChallengeIcon(expiryTime)
    }

    fun clear() {
        otherPlayerId = null
        icon = null
    }

    private fun onTick() {
        icon?.onTick()
    }

    fun onRenderPlayer(player: class_1657) {
        // After clear the tracked id is null, so no player matches and nothing is drawn.
        if (player.method_5667() == otherPlayerId) {
            icon?.render(player)
        }
    }
}
