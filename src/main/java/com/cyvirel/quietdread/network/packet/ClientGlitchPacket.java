/*
 * Carries a single GlitchType value over the network and hands it to QuietDreadClientActions.
 * encode and decode are symmetric, and handle passes the decoded value to the enqueued work.
 */
package com.cyvirel.quietdread.network.packet;

import com.cyvirel.quietdread.client.QuietDreadClientActions;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClientGlitchPacket {
    private final GlitchType glitchType;

    public ClientGlitchPacket(GlitchType glitchType) {
        this.glitchType = glitchType;
    }

    public static void encode(ClientGlitchPacket packet, FriendlyByteBuf buffer) {
        // decode reads back with the same GlitchType class, so the two stay in step only while
        // both sides share that enum.
        buffer.m_130068_(packet.glitchType);
    }

    public static ClientGlitchPacket decode(FriendlyByteBuf buffer) {
        return new ClientGlitchPacket(buffer.m_130066_(GlitchType.class));
    }

    public static void handle(ClientGlitchPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the action to the main thread instead of running it on the network
        // thread, while the packet is marked handled at once.
        context.enqueueWork(() -> QuietDreadClientActions.handle(packet.glitchType));
        context.setPacketHandled(true);
    }

    /**
     * The constant set must match on sender and receiver for decode to resolve a value.
     */
    public enum GlitchType {
        OPENGL_ERROR_SPAM,
        REDUCE_RENDER_DISTANCE
    }
}
