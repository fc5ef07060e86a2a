// Stands in for the game's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState state;

    Block(boolean solid) {
        state = new BlockState(solid);
    }

    public BlockState m_49966_() {
        return state;
    }
}
