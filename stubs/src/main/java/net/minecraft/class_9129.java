// Stand-in for Minecraft's RegistryByteBuf: the packet buffer that payload codecs use.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
