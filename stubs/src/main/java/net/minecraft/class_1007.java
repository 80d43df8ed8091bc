// Stand-in for Minecraft's PlayerEntityRenderer: drawing a player adds a line to the client's frame.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context) {
        super(context, new class_591<>(), 0.5F);
    }

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_310.method_1551().frame.add("player " + player.method_5477().getString());
    }
}
