// Stand-in for Minecraft's client: joined as one server player, it ticks, renders frames as readable lines and passes clicks to its screen.
package net.minecraft;

import dev.architectury.event.events.client.ClientTickEvent;
import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;

    /** The server's side of the local player. */
    public final class_3222 serverPlayer;
    public final class_1937 field_1687 = new class_1937();
    public final class_742 field_1724;
    public class_437 field_1755;
    /** What the last frame drew, one line per drawing call. */
    public final List<String> frame = new ArrayList<>();
    private final class_1007 playerRenderer = new class_1007(new class_5617.class_5618());

    private class_310(class_3222 player) {
        serverPlayer = player;
        field_1724 = mirror(player);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Joins the server of the given player as that player; its world holds every player of the server. */
    public static class_310 join(class_3222 player) {
        instance = new class_310(player);
        player.field_13995.world.players.stream().filter(other -> other != player).forEach(instance::mirror);
        return instance;
    }

    /** Adds the client's view of a server player to the client's world. */
    public class_742 mirror(class_1657 player) {
        return new class_742(field_1687, player.method_5667(), player.method_5477().getString());
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }

    public void tick() {
        ClientTickEvent.CLIENT_POST.invoke(listener -> listener.tick(this));
    }

    /** Renders every other player, then the current screen, and returns the frame's lines. */
    public List<String> render(int mouseX, int mouseY) {
        frame.clear();
        class_332 context = new class_332();
        for (class_1657 player : field_1687.players) {
            if (player != field_1724) {
                playerRenderer.method_4215((class_742) player, 0F, 1F, context.method_51448(), null, 15728880);
            }
        }
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 1F);
        }
        return List.copyOf(frame);
    }

    public void click(int mouseX, int mouseY) {
        if (field_1755 != null) {
            field_1755.mouseClicked(mouseX, mouseY);
        }
    }
}
