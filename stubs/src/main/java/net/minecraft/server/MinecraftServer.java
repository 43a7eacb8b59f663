// Stand-in for Minecraft's MinecraftServer: the overworld, its players, a nether with no players, the structure manager, ticking and saving.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    public final Path worldDir;
    public final ServerLevel overworld;
    public final ServerLevel nether;
    private final Path entitiesFile;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    /** Opens the world in worldDir, adding back the overworld's saved entities. */
    public MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.f_46428_, new DimensionType(true, true));
        // Only the overworld and the nether exist here; Minecraft also loads the End.
        this.nether = new ServerLevel(this, ResourceKey.create("dimension", new ResourceLocation("minecraft", "the_nether")), new DimensionType(false, false));
        this.entitiesFile = worldDir.resolve("entities.dat");
        if (Files.exists(entitiesFile)) {
            for (BinaryTag saved : BinaryTagIO.readCompressedPath(entitiesFile).getList("Entities")) {
                CompoundBinaryTag tag = (CompoundBinaryTag) saved;
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(tag.getString("id")));
                // A dropped item has no registered type to create it with, so it does not come back.
                if (type != null) {
                    Entity entity = type.m_20615_(overworld);
                    entity.load(tag);
                    overworld.m_7967_(entity);
                }
            }
        }
    }

    public StructureTemplateManager m_236738_() {
        return structureManager;
    }

    public void tick() {
        overworld.tick();
        nether.tick();
        overworld.m_6907_().forEach(ServerPlayer::m_8119_);
    }

    /** Saves the world data and the overworld's entities other than players. */
    public void save() {
        overworld.m_8895_().save();
        try {
            Files.createDirectories(worldDir);
            // Entities go to one entities.dat file here; Minecraft stores them in region files per
            // chunk.
            BinaryTagIO.writeCompressedPath(CompoundBinaryTag.builder()
                .put("Entities", ListBinaryTag.from(overworld.getEntities().stream().map(Entity::save).toList()))
                .put("DataVersion", IntBinaryTag.intBinaryTag(3465)).build(), entitiesFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
