// Stand-in for Minecraft's ServerPlayerEntity: a player on the server, keeping its system messages and what its client received.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** Payloads that this player's own client received, when it is not the local client. */
    public final List<class_8710> received = new ArrayList<>();

    public class_3222(MinecraftServer server, UUID uuid, String name) {
        super(server.world, uuid, name);
        this.field_13995 = server;
    }

    public void method_43496(class_2561 message) {
        messages.add(message);
    }
}
