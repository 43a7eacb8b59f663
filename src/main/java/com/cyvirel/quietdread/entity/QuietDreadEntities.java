/*
 * Registers the apparition entity type through a deferred register and supplies its attribute set
 * on the mod bus. The RegistryObject is only resolved with get() inside the attribute event, after
 * registration has filled it. QuietDreadMod attaches ENTITY_TYPES to the mod bus, which is what
 * makes the type exist at all.
 */
package com.cyvirel.quietdread.entity;

import com.cyvirel.quietdread.QuietDreadMod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class QuietDreadEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, QuietDreadMod.MOD_ID);

    /**
     * The type is 0.6 blocks wide by 1.8 tall, uses 8 for m_20702_, and is built with the same id
     * string it is registered under.
     */
    public static final RegistryObject<EntityType<FallenApparitionEntity>> FALLEN_APPARITION = ENTITY_TYPES.register(
        "fallen_apparition",
        () -> EntityType.Builder.m_20704_(FallenApparitionEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20702_(8)
            .m_20712_("fallen_apparition")
    );

    private QuietDreadEntities() {
    }

    /**
     * Starts from the base mob attribute builder inherited by FallenApparitionEntity and overrides
     * two values. The first is 500.0, the same number the entity's constructor passes to m_21153_,
     * and the second is 0.0.
     */
    public static AttributeSupplier.Builder createFallenAttributes() {
        return FallenApparitionEntity.m_21552_()
            .m_22268_(Attributes.f_22276_, 500.0D)
            .m_22268_(Attributes.f_22279_, 0.0D);
    }

    @Mod.EventBusSubscriber(modid = QuietDreadMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // A living entity type needs its attributes put here before it can be created.
            // m_22265_ turns the builder into the supplier.
            event.put(FALLEN_APPARITION.get(), createFallenAttributes().m_22265_());
        }
    }
}
