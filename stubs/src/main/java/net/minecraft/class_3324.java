// Stand-in for Minecraft's PlayerManager: finds the server's players by id.
package net.minecraft;

import java.util.UUID;

public class class_3324 {
    private final class_1937 world;

    public class_3324(class_1937 world) {
        this.world = world;
    }

    public class_3222 method_14602(UUID uuid) {
        return (class_3222) world.method_18470(uuid);
    }
}
