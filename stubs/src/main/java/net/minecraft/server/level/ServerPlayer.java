// Stand-in for Minecraft's ServerPlayer: its tick is wrapped in PlayerTickEvent START and END.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Host;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        m_9236_().loadChunksAround(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
        // Prints the motion, where Minecraft sends it to the client, then clears the flag.
        if (f_19864_) {
            f_19864_ = false;
            Host.say("[MOTION] " + this + " " + m_20184_());
        }
    }
}
