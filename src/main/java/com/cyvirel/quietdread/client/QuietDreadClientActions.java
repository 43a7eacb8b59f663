/*
 * Runs the client-side effect named by a glitch packet's type on the client instance, and does
 * nothing when the client has no player.
 */
package com.cyvirel.quietdread.client;

import com.cyvirel.quietdread.network.packet.ClientGlitchPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class QuietDreadClientActions {
    private QuietDreadClientActions() {
    }

    public static void handle(ClientGlitchPacket.GlitchType glitchType) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        switch (glitchType) {
            case OPENGL_ERROR_SPAM -> {
                Component message = Component.m_237113_("OpenGL Error: 1281 (Invalid value)").m_130940_(ChatFormatting.YELLOW);
                // The same component is sent three times in a row, so it shows as three identical
                // yellow chat lines.
                for (int i = 0; i < 3; i++) {
                    minecraft.f_91074_.m_213846_(message);
                }
            }
            case REDUCE_RENDER_DISTANCE -> {
                // Writes 4 into the option that m_231984_ returns, then calls m_92169_ on the
                // options object, so that call sees the new value.
                minecraft.f_91066_.m_231984_().m_231514_(4);
                minecraft.f_91066_.m_92169_();
            }
            // Any other glitch type is ignored here.
            default -> {
            }
        }
    }
}
