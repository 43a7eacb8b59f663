// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public record DamageSource(ResourceKey<Object> type) {
    public boolean m_276093_(ResourceKey<Object> key) {
        return type == key;
    }
}
