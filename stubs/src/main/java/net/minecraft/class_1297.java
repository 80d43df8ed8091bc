// Stand-in for Minecraft's Entity: an id, a name, a world and a position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    private final class_2561 name;
    public double x;
    public double y;
    public double z;

    public class_1297(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = class_2561.method_43470(name);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_1937 method_37908() {
        return world;
    }
}
