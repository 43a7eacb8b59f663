/*
 * Declares three sound events in a DeferredRegister under the "quietdread" namespace, each built
 * by one helper. The holders become usable only after SOUND_EVENTS has been registered on an event
 * bus.
 */
package com.cyvirel.quietdread.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class QuietDreadSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "quietdread");

    public static final RegistryObject<SoundEvent> GHOSTLY_BREATHING = register("ghostly_breathing");
    public static final RegistryObject<SoundEvent> MRDOOMBRINGERJUMPSCARE = register("mrdoombringerjumpscare");
    public static final RegistryObject<SoundEvent> SAMMYGOSTOSA = register("sammygostosa");

    private QuietDreadSounds() {
    }

    /**
     * The registry name and the sound id use the same string, so register("ghostly_breathing")
     * yields both the entry name and the id quietdread:ghostly_breathing.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = ResourceLocation.m_214293_("quietdread", name);
        // The id is captured by the lambda, and the SoundEvent is created only when the registry
        // invokes the supplier.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
