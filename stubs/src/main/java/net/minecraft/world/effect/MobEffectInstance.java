// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; true once the effect has run out. */
    public boolean tick() {
        // Returns true once expired, the reverse of Minecraft's tick, which returns true while
        // time remains.
        return --duration <= 0;
    }

    @Override
    public String toString() {
        return effect + " " + duration + " ticks, amplifier " + amplifier;
    }
}
