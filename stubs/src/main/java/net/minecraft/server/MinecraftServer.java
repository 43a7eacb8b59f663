// Stand-in for Minecraft's MinecraftServer: the overworld, its players, the structure manager, ticking and saving.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class MinecraftServer {
    public final Path worldDir;
    public final ServerLevel overworld;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.f_46428_, new DimensionType(true, true));
    }

    public StructureTemplateManager m_236738_() {
        return structureManager;
    }

    public void tick() {
        overworld.tick();
        overworld.m_6907_().forEach(ServerPlayer::m_8119_);
    }

    public void save() {
        overworld.m_8895_().save();
    }
}
