// Stand-in for Minecraft's Heightmap; the flat world has no leaves, so both types agree.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE
    }
}
