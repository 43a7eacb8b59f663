// Stand-in for Minecraft's Tag; the host hands the file format to adventure-nbt.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public interface Tag {
    BinaryTag toBinary();

    static Object of(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag compound) {
            CompoundTag result = new CompoundTag();
            compound.keySet().forEach(key -> result.values.put(key, of(compound.get(key))));
            return result;
        }
        if (tag instanceof ListBinaryTag list) {
            ListTag result = new ListTag();
            list.forEach(entry -> result.add((Tag) of(entry)));
            return result;
        }
        // Leaf tags come back as adventure-nbt objects, not Minecraft tag types.
        return tag;
    }
}
