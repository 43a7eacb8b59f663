/*
 * Registers the mod's two items in a DeferredRegister under the "quietdread" namespace and adds
 * one of them to a creative tab. The RegistryObject fields resolve only after ITEMS has been
 * attached to a mod event bus and registration has run. The nested subscriber is found through its
 * annotation and runs each time creative tab contents are built.
 */
package com.cyvirel.quietdread.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class QuietDreadItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "quietdread");
    /**
     * The supplier defers constructing the item until the registry asks for it, so no instance
     * exists before registration.
     */
    public static final RegistryObject<Item> FALLEN_SPAWN_EGG = ITEMS.register("fallen_spawn_egg",
        () -> new FallenSpawnEggItem(new Item.Properties()));
    public static final RegistryObject<Item> CORRECT_CODES = ITEMS.register("correct_codes",
        () -> new CorrectCodesItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    private QuietDreadItems() {
    }

    @Mod.EventBusSubscriber(modid = "quietdread", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void buildContents(BuildCreativeModeTabContentsEvent event) {
            // The tab keys are compared by reference, so the egg is added only to the one tab
            // whose key is f_256731_, and every other tab is left unchanged.
            if (event.getTabKey() == CreativeModeTabs.f_256731_) {
                event.accept(FALLEN_SPAWN_EGG);
            }
        }
    }
}
