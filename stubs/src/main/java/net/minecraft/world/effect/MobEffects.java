// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");

    private MobEffects() {
    }
}
