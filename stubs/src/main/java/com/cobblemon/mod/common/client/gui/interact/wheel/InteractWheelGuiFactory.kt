// Stand-in for Cobblemon's interact wheel: its options by orientation, and the wheel built for another player.
package com.cobblemon.mod.common.client.gui.interact.wheel

import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket
import com.cobblemon.mod.common.util.cobblemonResource
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_437
import org.joml.Vector3f

enum class Orientation { NORTH, NORTHWEST }

class InteractWheelOption(
    val iconResource: class_2960,
    val secondaryIconResource: class_2960?,
    val tooltipText: String,
    val colour: () -> Vector3f?,
    val onPress: () -> Unit,
)

class InteractWheelGUI(val options: Multimap<Orientation, InteractWheelOption>) : class_437(class_2561.method_43470("Interact"))

/** The wheel for another player, holding Cobblemon's own battle option; pressing that one is not rebuilt here. */
fun createPlayerInteractGui(packet: PlayerInteractOptionsPacket): InteractWheelGUI {
    val options: Multimap<Orientation, InteractWheelOption> = ArrayListMultimap.create()
    options.put(
        Orientation.NORTH,
        InteractWheelOption(cobblemonResource("textures/gui/interact/icon_battle.png"), null, "cobblemon.ui.interact.battle", { null }, {}),
    )
    return InteractWheelGUI(options)
}
