// Stand-in for Minecraft's Registry (one map of ids to entries, also serving as Forge's registry).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T register(ResourceLocation id, T value) {
        // A repeated id replaces the old entry here; Minecraft's registry rejects duplicate ids.
        entries.put(id, value);
        return value;
    }

    public T m_7745_(ResourceLocation id) {
        return entries.get(id);
    }

    @Override
    public T getValue(ResourceLocation id) {
        return entries.get(id);
    }

    public ResourceLocation getKey(Object value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
