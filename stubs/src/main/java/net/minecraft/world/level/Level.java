// Stand-in for Minecraft's Level: a flat world (stone to y 59, dirt 60-62, grass 63) whose changed blocks live in a map.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import standin.Host;

public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("dimension", new ResourceLocation("minecraft", "overworld"));
    /** Not final here, so a test can hand the level a random source of its own. */
    public RandomSource f_46441_ = RandomSource.create(0L);
    /**
     * Fixed at false, so code always takes the server path, where Minecraft sets this for each
     * level.
     */
    public final boolean f_46443_ = false;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    /**
     * Build limits are fixed at -64 and 320 here, not read from the dimension type as in
     * Minecraft.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState changed = blocks.get(pos);
        if (changed != null) {
            return changed;
        }
        int y = pos.m_123342_();
        if (y < m_141937_() || y > 63) {
            return Blocks.f_50016_.m_49966_();
        }
        return (y <= 59 ? Blocks.f_50069_ : y <= 62 ? Blocks.f_50493_ : Blocks.f_50440_).m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) {
            return false;
        }
        // Flags are ignored, so nothing updates neighbours, drops items or syncs clients, and the
        // only block entities made are for signs.
        blocks.put(pos, state);
        if (state.m_60713_(Blocks.f_50095_)) {
            blockEntities.put(pos, new SignBlockEntity());
        } else {
            blockEntities.remove(pos);
        }
        Host.say("[BLOCK] " + pos + " " + state);
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60713_(Blocks.f_50016_);
    }

    /** The y of the highest non-air block in the column, or one below the world when there is none. */
    private int topBlockY(int x, int z) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_46859_(new BlockPos(x, y, z))) {
                return y;
            }
        }
        return m_141937_() - 1;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), topBlockY(pos.m_123341_(), pos.m_123343_()) + 1, pos.m_123343_());
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Light is 15 at or above the column's top block and 0 below, for any layer, where
        // Minecraft spreads and dims light.
        return pos.m_123342_() >= topBlockY(pos.m_123341_(), pos.m_123343_()) ? 15 : 0;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(new ChunkPos(chunkX, chunkZ));
    }

    /** Loads the chunks within 2 of the entity, each firing ChunkEvent.Load once. */
    public void loadChunksAround(Entity entity) {
        BlockPos pos = entity.m_20183_();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                ChunkPos chunkPos = new ChunkPos((pos.m_123341_() >> 4) + dx, (pos.m_123343_() >> 4) + dz);
                if (!chunks.containsKey(chunkPos)) {
                    ChunkAccess chunk = new ChunkAccess(chunkPos);
                    chunks.put(chunkPos, chunk);
                    MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
                }
            }
        }
    }

    public boolean m_7967_(Entity entity) {
        // The entity is always accepted and no join event is posted, unlike Forge, where a
        // listener can cancel the join.
        entities.add(entity);
        Host.say("[SPAWN] " + entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) {
            Host.say("[REMOVE] " + entity);
        }
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return Stream.concat(entities.stream(), players.stream()).filter(type::isInstance).map(type::cast)
            .filter(entity -> entity.m_20191_().intersects(box) && filter.test(entity)).toList();
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Host.say(String.format("[SOUND] %s at %s volume %.2f pitch %.2f", sound.location(), pos, volume, pitch));
    }

    /** One game tick: LevelTickEvent START, each entity's tick, END, then the clocks advance. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.m_8119_();
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        gameTime++;
        dayTime++;
    }
}
