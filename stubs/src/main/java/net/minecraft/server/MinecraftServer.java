// Stand-in for Minecraft's server: one world that players join and leave, ticking 20 times a second and running the tasks due.
package net.minecraft.server;

import dev.architectury.event.events.common.PlayerEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    /** The running server, as Cobblemon finds it. */
    public static MinecraftServer current;

    public final class_1937 world = new class_1937();
    private final class_3324 playerManager = new class_3324(world);
    private final List<Map.Entry<Integer, Runnable>> tasks = new ArrayList<>();
    private int ticks;

    public MinecraftServer() {
        current = this;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3222 join(String name, double x, double y, double z) {
        class_3222 player = new class_3222(this, UUID.randomUUID(), name);
        player.x = x;
        player.y = y;
        player.z = z;
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer.field_13995 == this) {
            client.mirror(player);
        }
        return player;
    }

    public void leave(class_3222 player) {
        PlayerEvent.PLAYER_QUIT.invoke(listener -> listener.quit(player));
        world.players.remove(player);
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.field_1687.players.removeIf(other -> other.method_5667().equals(player.method_5667()));
        }
    }

    public void schedule(int delayTicks, Runnable task) {
        tasks.add(Map.entry(ticks + delayTicks, task));
    }

    /**
     * Ticks only when called, where Minecraft's server runs its own loop of 20 ticks a second.
     */
    public void tick() {
        ticks++;
        List<Map.Entry<Integer, Runnable>> due = tasks.stream().filter(task -> task.getKey() <= ticks).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.getValue().run());
    }
}
