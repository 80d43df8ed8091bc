// Stand-in for Minecraft's PacketByteBuf: values written to and read from a Netty buffer in order.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    public final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public void method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /**
     * Prefixes a plain int byte count with no length limit; Minecraft writes a VarInt count and
     * rejects strings over its maximum.
     */
    public void method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public String method_19772() {
        return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
    }

    public void method_10794(class_2487 compound) {
        buf.writeInt(compound.entries.size());
        compound.entries.forEach((key, value) -> {
            method_10814(key);
            method_10814(value);
        });
    }

    public class_2487 method_10798() {
        class_2487 compound = new class_2487();
        for (int i = buf.readInt(); i > 0; i--) {
            compound.method_10582(method_19772(), method_19772());
        }
        return compound;
    }
}
