// Stand-in for Minecraft's DimensionType: natural, hasSkyLight.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63858_, boolean f_223549_) {
}
