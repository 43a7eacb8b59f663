// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String id;
    public final boolean solid;
    public final boolean replaceable;
    private final BlockState defaultState = new BlockState(this);

    Block(String id, boolean solid, boolean replaceable) {
        this.id = id;
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
