// Stand-in for Minecraft's LivingEntityRenderer: what the player renderer and its mixin build on.
package net.minecraft;

public abstract class class_922<T, M> {
    private final float shadowRadius;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    protected float method_55831(class_1297 entity) {
        return shadowRadius;
    }

    protected float method_55832(class_1309 entity) {
        return shadowRadius;
    }
}
