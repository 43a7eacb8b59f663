// Stand-in for Forge's SimpleChannel: the integrated client gets each packet in-process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Ignores the id; Forge uses it as the wire discriminator.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        // Delivers in-process to the local client, not to the target, which is only checked for
        // null.
        if (Minecraft.m_91087_() == null || Minecraft.m_91087_().f_91074_ == null || target.target().get() == null) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        type.encoder().accept(message, buffer);
        buffer.flip();
        NetworkEvent.Context context = new NetworkEvent.Context();
        type.handler().accept(type.decoder().apply(buffer), () -> context);
    }
}
