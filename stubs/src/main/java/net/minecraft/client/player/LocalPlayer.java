// Stand-in for Minecraft's LocalPlayer: the client's own view of the player.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import standin.Host;

public class LocalPlayer {
    public void m_213846_(Component message) {
        Host.say("[CLIENT CHAT] " + message);
    }
}
