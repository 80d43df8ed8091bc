// Stand-in for Minecraft's World: the players in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1937 {
    public final List<class_1657> players = new ArrayList<>();

    public class_1657 method_18470(UUID uuid) {
        return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    /** The registry manager; the world stands for it, as nothing here reads registries. */
    public Object method_30349() {
        return this;
    }
}
