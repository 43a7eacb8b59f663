// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        // Writes a fixed four-byte int, where Minecraft writes the ordinal as a VarInt.
        buffer.putInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[buffer.getInt()];
    }

    public void flip() {
        buffer.flip();
    }
}
