// Stand-in for Minecraft's LivingEntity: health from registered attributes (saved), effects, hands, death.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.Host;

/**
 * Adding an effect replaces any effect of the same kind and always returns true, where Minecraft
 * first checks that the effect may apply and merges it with one already active. Damage comes off
 * health in full, with no armour, absorption or invulnerability ticks. Death brings no loot drops
 * or death animation.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = Host.attributes.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        health = getMaxHealth();
    }

    public float getMaxHealth() {
        return (float) attributes.getValue(Attributes.f_22276_);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        Host.say("[EFFECT] " + this + " " + effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    /** Lowers health; at zero the death event is posted and, unless cancelled, the entity dies. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0.0F) {
            return false;
        }
        m_21153_(health - amount);
        if (health <= 0.0F && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            die();
        }
        return true;
    }

    protected void die() {
        m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(MobEffectInstance::tick);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }
}
