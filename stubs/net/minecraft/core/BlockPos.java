// Stand-in for Minecraft's BlockPos (not the real game): a block position.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints; the game's codec packs one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, BlockPos::getX, ByteBufCodecs.INT, BlockPos::getY, ByteBufCodecs.INT, BlockPos::getZ, BlockPos::new);

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
