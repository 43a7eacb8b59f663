// Stand-in for Minecraft's BlockState: one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_) {
    public boolean m_60713_(Block block) {
        return m_60734_ == block;
    }

    public boolean m_247087_() {
        return m_60734_.replaceable;
    }

    public boolean m_60783_(Level level, BlockPos pos, Direction direction) {
        // Any face of a solid block counts as sturdy, whatever the position or side, where
        // Minecraft checks the block's shape.
        return m_60734_.solid;
    }

    public boolean isSolid() {
        return m_60734_.solid;
    }

    @Override
    public String toString() {
        return m_60734_.id;
    }
}
