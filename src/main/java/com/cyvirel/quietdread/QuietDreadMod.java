/*
 * Bootstraps the mod in its constructor. It registers the common config spec and sets up
 * networking. It then hooks the entity, item and sound deferred registers onto the mod event bus,
 * and registers one atmosphere handler instance on the game event bus.
 */
package com.cyvirel.quietdread;

import com.cyvirel.quietdread.config.QuietDreadConfig;
import com.cyvirel.quietdread.entity.QuietDreadEntities;
import com.cyvirel.quietdread.gameplay.DreadAtmosphereHandler;
import com.cyvirel.quietdread.item.QuietDreadItems;
import com.cyvirel.quietdread.network.QuietDreadNetwork;
import com.cyvirel.quietdread.sound.QuietDreadSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(QuietDreadMod.MOD_ID)
public class QuietDreadMod {
    public static final String MOD_ID = "quietdread";

    public QuietDreadMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, QuietDreadConfig.SPEC);
        QuietDreadNetwork.register();
        // Deferred registers must be attached to the mod bus here, during construction, so that
        // their entries are registered when the registry events fire. RegistryObject.get() only
        // works after that.
        QuietDreadEntities.ENTITY_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        QuietDreadItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        QuietDreadSounds.SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        MinecraftForge.EVENT_BUS.register(new DreadAtmosphereHandler());
    }
}
