/*
 * Adds a wagered-battle choice to Cobblemon's player interaction wheel by editing the wheel's
 * options map on the client while it is being built.
 */
package net.drameto.cobblemonwageredbattles.mixin;

import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelGuiFactoryKt;
import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption;
import com.cobblemon.mod.common.client.gui.interact.wheel.Orientation;
import com.cobblemon.mod.common.net.messages.client.PlayerInteractOptionsPacket;
import com.google.common.collect.Multimap;

import net.drameto.cobblemonwageredbattles.client.gui.WagerWheelOptionKt;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(InteractWheelGuiFactoryKt.class)
public class InteractWheelGuiFactoryMixin {

    /**
     * Runs at the first store into a Multimap local, gets that map and the method's packet
     * argument, and returns the same map to be stored.
     */
    @ModifyVariable(method = "createPlayerInteractGui", at = @At(value = "STORE", ordinal = 0))
    private static Multimap<Orientation, InteractWheelOption> cobblemonwageredbattles$addWageredBattleOption(
            Multimap<Orientation, InteractWheelOption> options, PlayerInteractOptionsPacket packet) {
        // Guava's Multimap put adds to a key instead of replacing, so options already at northwest
        // are kept.
        options.put(Orientation.NORTHWEST, WagerWheelOptionKt.createWageredBattleOption(packet));
        return options;
    }
}
