// Stand-in for Minecraft's Block (not the real game).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
