// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client sees it.
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_1657 {
    public class_742(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
