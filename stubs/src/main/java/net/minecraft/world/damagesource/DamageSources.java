// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource(DamageTypes.MAGIC);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(DamageTypes.f_268724_);
    }
}
