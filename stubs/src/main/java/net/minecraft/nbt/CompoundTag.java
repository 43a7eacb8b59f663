// Stand-in for Minecraft's CompoundTag: nested tags as Tag, plain values as adventure-nbt tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) {
        // Returns the tag just stored, unlike Minecraft, which returns the tag it replaced, or
        // null.
        values.put(key, tag);
        return tag;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, ByteBinaryTag.byteBinaryTag((byte) (value ? 1 : 0)));
    }

    public void m_128405_(String key, int value) {
        values.put(key, IntBinaryTag.intBinaryTag(value));
    }

    public void m_128350_(String key, float value) {
        values.put(key, FloatBinaryTag.floatBinaryTag(value));
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof NumberBinaryTag number ? number.floatValue() : 0.0F;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof NumberBinaryTag number ? number.intValue() : 0;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public ListTag m_128437_(String key, int type) {
        // Only type 10 is checked against the elements; Minecraft gives an empty list whenever the
        // element type differs.
        if (values.get(key) instanceof ListTag list && (type != 10 || list.stream().allMatch(CompoundTag.class::isInstance))) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public CompoundBinaryTag toBinary() {
        CompoundBinaryTag.Builder builder = CompoundBinaryTag.builder();
        values.forEach((key, value) -> builder.put(key, value instanceof Tag tag ? tag.toBinary() : (BinaryTag) value));
        return builder.build();
    }
}
