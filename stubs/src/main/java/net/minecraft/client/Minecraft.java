// Stand-in for Minecraft's client (Minecraft class); it exists only on the CLIENT side.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();

    public static Minecraft m_91087_() {
        return instance;
    }

    public static void start() {
        instance = new Minecraft();
    }
}
