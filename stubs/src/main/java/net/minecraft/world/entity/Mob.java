// Stand-in for Minecraft's Mob: goals, no-AI flag, navigation and target.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private boolean noAi;
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    /**
     * Only max health 20 and movement speed 0.25 are set here, where Minecraft's version also adds
     * follow range and the other attributes every living entity gets.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.25D);
    }

    protected void m_8099_() {
    }

    public boolean m_21525_() {
        return noAi;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return super.toString() + " health " + m_21223_() + (noAi ? " no-AI" : "") + " effects " + getActiveEffects().values();
    }
}
