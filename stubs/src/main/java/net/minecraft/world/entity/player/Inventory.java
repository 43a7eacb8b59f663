// Stand-in for Minecraft's Inventory: 36 slots, the selected one is the main hand, plus the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public boolean m_36054_(ItemStack stack) {
        // The given stack is stored as is, with no merging into matching stacks and no emptying of
        // the stack as in Minecraft.
        int slot = items[selected].isEmpty() ? selected : IntStream.range(0, items.length).filter(i -> items[i].isEmpty()).findFirst().orElse(-1);
        if (slot < 0) {
            return false;
        }
        items[slot] = stack;
        return true;
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(stack -> !stack.isEmpty()).map(ItemStack::toString).toList().toString();
    }
}
