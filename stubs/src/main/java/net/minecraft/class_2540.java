// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf over another buffer, with enum helpers.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf source) {
        super(source);
    }

    public class_2540 method_10817(Enum<?> value) {
        writeInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[readInt()];
    }

    public class_2540 method_52964(boolean value) {
        writeBoolean(value);
        return this;
    }
}
