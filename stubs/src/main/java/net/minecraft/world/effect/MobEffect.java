// Stand-in for Minecraft's MobEffect.
package net.minecraft.world.effect;

public record MobEffect(String id) {
    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
