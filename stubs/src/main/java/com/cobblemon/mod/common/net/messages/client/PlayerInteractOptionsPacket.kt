// Stand-in for Cobblemon's interact options: what the server allows with another player.
package com.cobblemon.mod.common.net.messages.client

import java.util.UUID

class PlayerInteractOptionsPacket(val targetId: UUID, val options: Map<Options, OptionStatus>) {
    enum class Options { SINGLE_BATTLE }

    enum class OptionStatus { AVAILABLE, TOO_FAR, INSUFFICIENT_POKEMON }
}
