/*
 * Creates the mod's single SimpleChannel and registers ClientGlitchPacket on it. The channel uses
 * a fixed version string, and register hands out message IDs from a counter in call order.
 */
package com.cyvirel.quietdread.network;

import com.cyvirel.quietdread.network.packet.ClientGlitchPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class QuietDreadNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The client and server predicates both require the peer's version to equal "1", so a peer
     * reporting any other string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.m_214293_("quietdread", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Starts at 0 and grows by one per registration, so both sides must register the same messages
     * in the same order.
     */
    private static int packetId;

    private QuietDreadNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
            packetId++,
            ClientGlitchPacket.class,
            ClientGlitchPacket::encode,
            ClientGlitchPacket::decode,
            ClientGlitchPacket::handle
        );
    }
}
