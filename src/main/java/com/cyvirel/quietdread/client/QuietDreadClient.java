/*
 * Client-only event hooks, which Dist.CLIENT keeps off dedicated servers. The outer class listens
 * on the mod bus to bind the apparition entity type to its renderer. The nested class listens on
 * the game bus for chat the local player types, and answers one exact phrase with a fixed grey
 * line.
 */
package com.cyvirel.quietdread.client;

import com.cyvirel.quietdread.QuietDreadMod;
import com.cyvirel.quietdread.entity.QuietDreadEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = QuietDreadMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class QuietDreadClient {
    private QuietDreadClient() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // FallenApparitionRenderer::new is passed as a factory, so each renderer is built later
        // from the renderer context, not here.
        event.registerEntityRenderer(QuietDreadEntities.FALLEN_APPARITION.get(), FallenApparitionRenderer::new);
    }

    @Mod.EventBusSubscriber(modid = QuietDreadMod.MOD_ID, value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onClientChat(ClientChatEvent event) {
            // The match is exact and case-sensitive against the original message, so "integrity?"
            // or "Integrity? " with a trailing space does nothing. This handler does not cancel
            // the event.
            if (!"Integrity?".equals(event.getOriginalMessage())) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            // Returns early when there is no player to show the reply to.
            if (minecraft.f_91074_ == null) {
                return;
            }

            minecraft.f_91074_.m_213846_(Component.m_237113_("<Fallen> Freedom, it's partly 264ME...").m_130940_(ChatFormatting.GRAY));
        }
    }
}
