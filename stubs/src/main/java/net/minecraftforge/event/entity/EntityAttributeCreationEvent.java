// Stand-in for Forge's EntityAttributeCreationEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;
import standin.Host;

public class EntityAttributeCreationEvent extends Event {
    /**
     * Overwrites any earlier entry, unlike Forge, which throws on a duplicate type.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        Host.attributes.put(type, supplier);
    }
}
