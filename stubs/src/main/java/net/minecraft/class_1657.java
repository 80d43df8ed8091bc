// Stand-in for Minecraft's PlayerEntity: a player in a world, keeping the messages shown to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
        world.players.add(this);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
