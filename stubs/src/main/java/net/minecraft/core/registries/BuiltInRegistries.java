// Stand-in for Minecraft's BuiltInRegistries: the vanilla sounds the mod plays.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = new Registry<>();

    static {
        // The registry holds only these ten sounds, not Minecraft's full list.
        for (String name : new String[] {"ambient.cave", "entity.enderman.stare", "block.bell.resonate", "block.beacon.ambient",
            "block.sculk_sensor.clicking", "entity.blaze.shoot", "block.gravel.place", "block.grass.break", "particle.soul_escape",
            "block.amethyst_block.chime"}) {
            ResourceLocation id = new ResourceLocation("minecraft", name);
            f_256894_.register(id, SoundEvent.m_262824_(id));
        }
    }

    private BuiltInRegistries() {
    }
}
