// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<Object> f_268724_ = ResourceKey.create("damage_type", new ResourceLocation("minecraft", "out_of_world"));
    public static final ResourceKey<Object> MAGIC = ResourceKey.create("damage_type", new ResourceLocation("minecraft", "magic"));

    private DamageTypes() {
    }
}
