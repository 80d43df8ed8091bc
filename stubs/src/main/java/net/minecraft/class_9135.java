// Stand-in for Minecraft's PacketCodecs: string, int and boolean codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, String> field_48554 = class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.method_56437((buf, value) -> buf.buf.writeInt(value), buf -> buf.buf.readInt());
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437((buf, value) -> buf.buf.writeBoolean(value), buf -> buf.buf.readBoolean());
}
