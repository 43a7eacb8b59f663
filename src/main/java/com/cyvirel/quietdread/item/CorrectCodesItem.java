/*
 * Defines a marker item whose only added behavior is a static check of two item stacks read from
 * an entity.
 */
package com.cyvirel.quietdread.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class CorrectCodesItem extends Item {
    public CorrectCodesItem(Properties properties) {
        super(properties);
    }

    /**
     * Uses instanceof, so subclasses also match; the second stack is read only when the first does
     * not match.
     */
    public static boolean isHeldBy(LivingEntity entity) {
        return entity.m_21205_().m_41720_() instanceof CorrectCodesItem
                || entity.m_21206_().m_41720_() instanceof CorrectCodesItem;
    }
}
