// Stand-in for Minecraft's StructureTemplate: a size and the blocks of a structure file.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

public class StructureTemplate {
    private final ResourceLocation id;
    private final Vec3i size;
    private final Map<BlockPos, BlockState> blocks;

    StructureTemplate(ResourceLocation id, Vec3i size, Map<BlockPos, BlockState> blocks) {
        this.id = id;
        this.size = size;
        this.blocks = blocks;
    }

    public Vec3i m_163801_() {
        return size;
    }

    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        // Settings, pivot and random are ignored, and the result is always true, even when there
        // are no blocks.
        blocks.forEach((offset, state) -> level.m_7731_(pos.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_()), state, flags));
        Host.say("[STRUCTURE] " + id + " at " + pos + " size " + size);
        return true;
    }
}
