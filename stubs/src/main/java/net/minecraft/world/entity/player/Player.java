// Stand-in for Minecraft's Player: name, inventory-backed hands, abilities, messages.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Host;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.items[inventory.selected];
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.offhand;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items[inventory.selected] = stack;
        } else {
            inventory.offhand = stack;
        }
        Host.say("[HAND] " + name + " " + hand + " " + stack);
    }

    /**
     * The randomly flag is ignored and the item gets no motion, and an empty stack still spawns,
     * where Minecraft returns null.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(m_9236_(), stack);
        item.m_6034_(m_20182_().f_82479_, m_20182_().f_82480_ + 1.3D, m_20182_().f_82481_);
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) {
        Host.say((actionBar ? "[ACTION BAR] " : "[CHAT] ") + name + ": " + message);
    }

    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /** A player stays in the world at zero health; the host respawns it. */
    @Override
    protected void die() {
    }

    @Override
    public String toString() {
        return name;
    }
}
