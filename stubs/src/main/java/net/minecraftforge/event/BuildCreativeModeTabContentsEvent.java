// Stand-in for Forge's BuildCreativeModeTabContentsEvent.
package net.minecraftforge.event;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<Object> tabKey;
    private final List<ItemLike> contents;

    public BuildCreativeModeTabContentsEvent(ResourceKey<Object> tabKey, List<ItemLike> contents) {
        this.tabKey = tabKey;
        this.contents = contents;
    }

    public ResourceKey<Object> getTabKey() {
        return tabKey;
    }

    public void accept(Supplier<? extends ItemLike> item) {
        contents.add(item.get());
    }
}
