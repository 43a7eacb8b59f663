// Stand-in for Minecraft's Entity: position, motion with plain gravity, UUID, tick count, removal, saving.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.DoubleBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Vec3 motion = new Vec3(0.0D, 0.0D, 0.0D);
    protected UUID uuid = UUID.randomUUID();
    private boolean removed;
    private boolean silent;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19794_;
    public boolean f_19864_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        double half = type.width / 2.0D;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
            position.f_82479_ + half, position.f_82480_ + type.height, position.f_82481_ + half);
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    public void m_213846_(Component message) {
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** One tick: the count goes up, the entity moves by its motion, then falls or rests on a solid block. */
    public void m_8119_() {
        // The count rises inside tick here; in Minecraft the level raises it just before calling
        // tick.
        f_19797_++;
        // Every entity moves and falls here, while Minecraft's base tick moves nothing and leaves
        // that to subclasses.
        double x = position.f_82479_ + motion.f_82479_;
        double y = position.f_82480_ + motion.f_82480_;
        double z = position.f_82481_ + motion.f_82481_;
        // The highest solid block between the old and the new feet, or the block below the new feet.
        double top = Math.floor(position.f_82480_ - 1.0E-4D);
        while (top > Math.floor(y - 1.0E-4D) && !level.m_8055_(BlockPos.containing(x, top, z)).isSolid()) {
            top--;
        }
        if (motion.f_82480_ <= 0.0D && level.m_8055_(BlockPos.containing(x, top, z)).isSolid()) {
            position = new Vec3(x, top + 1.0D, z);
            motion = new Vec3(motion.f_82479_ * 0.6D, 0.0D, motion.f_82481_ * 0.6D);
        } else {
            position = new Vec3(x, y, z);
            motion = new Vec3(motion.f_82479_ * 0.91D, (motion.f_82480_ - 0.08D) * 0.98D, motion.f_82481_ * 0.91D);
        }
    }

    /** What the world saves of the entity: its type id, its position and the tag that m_7380_ fills. */
    public CompoundBinaryTag save() {
        CompoundTag tag = new CompoundTag();
        m_7380_(tag);
        // Only the id and position are added to the subclass tag; Minecraft also saves motion,
        // rotation and the UUID, so here a reloaded entity gets a new UUID.
        return tag.toBinary().putString("id", type.toString()).put("Pos", ListBinaryTag.from(List.of(DoubleBinaryTag.doubleBinaryTag(
            position.f_82479_), DoubleBinaryTag.doubleBinaryTag(position.f_82480_), DoubleBinaryTag.doubleBinaryTag(position.f_82481_))));
    }

    /** Reads back what save wrote. */
    public void load(CompoundBinaryTag saved) {
        ListBinaryTag pos = saved.getList("Pos");
        m_6034_(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        m_7378_((CompoundTag) Tag.of(saved.remove("Pos")));
    }

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    @Override
    public String toString() {
        return type + " at " + position;
    }
}
