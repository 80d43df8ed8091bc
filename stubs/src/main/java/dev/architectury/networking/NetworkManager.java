// Stand-in for Architectury's NetworkManager: every payload crosses as bytes through the codec registered for its type.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }

    private static final Map<Side, Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>>> CODECS = new EnumMap<>(Side.class);
    private static final Map<Side, Map<class_8710.class_9154<?>, NetworkReceiver<?>>> RECEIVERS = new EnumMap<>(Side.class);

    static {
        for (Side side : Side.values()) {
            CODECS.put(side, new HashMap<>());
            RECEIVERS.put(side, new HashMap<>());
        }
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        CODECS.get(side).put(type, codec);
        RECEIVERS.get(side).put(type, receiver);
    }

    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        CODECS.get(Side.S2C).put(type, codec);
    }

    /**
     * Encodes, decodes and delivers within this one call, where Architectury sends the payload
     * over the connection.
     */
    public static void sendToServer(class_8710 payload) {
        sendFromClient(class_310.method_1551().serverPlayer, payload);
    }

    /** The client of the given player sends a payload to the server. */
    public static void sendFromClient(class_3222 player, class_8710 payload) {
        deliver(Side.C2S, cross(Side.C2S, payload), player);
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        class_8710 received = cross(Side.S2C, payload);
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer == player) {
            deliver(Side.S2C, received, client.field_1724);
        } else {
            player.received.add(received);
        }
    }

    @SuppressWarnings("unchecked")
    private static class_8710 cross(Side side, class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) CODECS.get(side).get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Unknown " + side + " payload type " + payload.method_56479().id());
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Side side, class_8710 payload, class_1657 player) {
        var receiver = (NetworkReceiver<class_8710>) RECEIVERS.get(side).get(payload.method_56479());
        if (receiver != null) {
            receiver.receive(payload, new PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    return player;
                }

                @Override
                public void queue(Runnable task) {
                    // Runs the task at once on the caller's thread, where Architectury queues it
                    // onto the game thread.
                    task.run();
                }
            });
        }
    }
}
