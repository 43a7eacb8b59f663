// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Mixed element types are accepted, unlike Minecraft's ListTag, which rejects them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public BinaryTag toBinary() {
        return ListBinaryTag.from(stream().map(Tag::toBinary).toList());
    }
}
