/*
 * A stationary mob that keeps only a float goal, cancels its horizontal motion and resets f_19789_
 * every tick. It can remove itself from the world once an optional server-side lifetime counts
 * down. The lifetime survives saving and loading through one NBT key, and is set from outside with
 * setEventLifetimeTicks.
 */
package com.cyvirel.quietdread.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

public class FallenApparitionEntity extends PathfinderMob {
    private static final String EVENT_LIFETIME_KEY = "EventLifetimeTicks";
    /**
     * -1 means no timer, since the countdown only runs while the value is above zero.
     */
    private int eventLifetimeTicks = -1;

    public FallenApparitionEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_20225_(true);
        this.m_21557_(true);
        this.f_19794_ = false;
        // This 500 matches the 500.0 given to the first attribute in
        // QuietDreadEntities.createFallenAttributes, so change them together.
        this.m_21153_(500.0F);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stand still horizontally; only downward motion is kept.
        this.m_20334_(0.0D, Math.min(this.m_20184_().f_82480_, 0.0D), 0.0D);
        this.f_19789_ = 0.0F;

        // Counted only where f_46443_ is false. With 3 ticks left the value drops to 2, 1, then 0
        // on the third tick, and m_146870_ then removes the entity.
        if (!this.m_9236_().f_46443_ && this.eventLifetimeTicks > 0 && --this.eventLifetimeTicks <= 0) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_(EVENT_LIFETIME_KEY)) {
            this.eventLifetimeTicks = tag.m_128451_(EVENT_LIFETIME_KEY);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only a live timer is written, so a value of 0 or -1 is not saved, and a reloaded entity
        // starts at -1 again.
        if (this.eventLifetimeTicks > 0) {
            tag.m_128405_(EVENT_LIFETIME_KEY, this.eventLifetimeTicks);
        }
    }

    public void setEventLifetimeTicks(int eventLifetimeTicks) {
        this.eventLifetimeTicks = eventLifetimeTicks;
    }
}
