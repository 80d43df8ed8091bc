/*
 * Hooks the targeted renderer so that each time its method_4215 finishes, the class_742 being
 * drawn is handed to WagerIconTracker. It also overrides method_55831 to reuse method_55832 from
 * the superclass.
 */
package net.drameto.cobblemonwageredbattles.mixin;

import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_922;
import net.drameto.cobblemonwageredbattles.client.WagerIconTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class WagerPlayerRendererMixin extends class_922<class_742, class_591<class_742>> {

    /**
     * Mixin does not copy this constructor into the target; it exists only so the class compiles
     * against its generic superclass.
     */
    public WagerPlayerRendererMixin(class_5617.class_5618 ctx, class_591<class_742> model, float shadow) { super(ctx, model, shadow); }

    /**
     * TAIL places the call after the original method body, so the tracker runs only once the
     * normal rendering has completed.
     */
    @Inject(method = "method_4215", at = @At("TAIL"))
    private void cobblemonwageredbattles$renderIcon(class_742 player, float yaw, float tickDelta,
            class_4587 poseStack, class_4597 vcp, int light, CallbackInfo ci) {
        WagerIconTracker.INSTANCE.onRenderPlayer(player);
    }

    /**
     * Narrows the entity to class_1309 so that method_55832 of the superclass supplies the result.
     */
    @Override
    protected float method_55831(class_1297 entity) {
        // Any entity that is not a class_1309 throws ClassCastException here.
        return super.method_55832((class_1309) entity);
    }
}
