// Stand-in for Forge's ForgeRegistries, with the vanilla entries the mod names.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<SoundEvent> SOUND_EVENTS = BuiltInRegistries.f_256894_;
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final List<Registry<?>> ALL = List.of(SOUND_EVENTS, ITEMS, ENTITY_TYPES);

    static {
        // Only zombie is registered ahead of time, unlike Forge, whose entity type registry holds
        // every vanilla type.
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"),
            EntityType.Builder.m_20704_(Mob::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie"));
    }

    private ForgeRegistries() {
    }
}
