// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<Object> f_256731_ = tab("spawn_eggs");
    /**
     * Only four tabs are defined here, far fewer than in Minecraft.
     */
    public static final List<ResourceKey<Object>> ALL = List.of(tab("building_blocks"), tab("tools_and_utilities"), tab("combat"), f_256731_);

    private CreativeModeTabs() {
    }

    private static ResourceKey<Object> tab(String name) {
        return ResourceKey.create("creative_mode_tab", new ResourceLocation("minecraft", name));
    }
}
