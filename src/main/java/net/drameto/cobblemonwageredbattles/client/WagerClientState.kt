package net.drameto.cobblemonwageredbattles.client

import java.util.UUID

object WagerClientState {
    data class IncomingChallenge(val requestId: UUID, val senderId: UUID, val senderName: String)

    var incoming: IncomingChallenge? = null
        private set
    var activeWith: UUID? = null
        private set

    fun setOutgoing(otherPlayerId: UUID) {
        activeWith = otherPlayerId
    }

    /**
     * An incoming challenge also makes its sender the active opponent, so clear() always resets
     * both fields together.
     */
    fun setIncoming(challenge: IncomingChallenge) {
        incoming = challenge
        activeWith = challenge.senderId
    }

    fun clear() {
        incoming = null
        activeWith = null
    }

    /**
     * An incoming challenge is cleared only by its own request; with none incoming, the resolution
     * is for the outgoing challenge.
     */
    fun clearIfMatches(requestId: UUID) {
        if (incoming == null || incoming?.requestId == requestId) clear()
    }
}
