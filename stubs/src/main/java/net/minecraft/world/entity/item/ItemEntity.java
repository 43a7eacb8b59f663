// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final ItemStack stack;

    public ItemEntity(Level level, ItemStack stack) {
        super(EntityType.ITEM, level);
        this.stack = stack;
    }

    /**
     * Nothing is saved or loaded here, unlike Minecraft, which stores the stack and its timers.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return super.toString() + " " + stack;
    }
}
