// Stand-in for Minecraft's Level (not the real game): blocks by position, registries and sounds.
// One level serves both the server and the client here, so it is never client side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new Block().defaultBlockState();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RegistryAccess registryAccess;

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean isClientSide() { return false; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[sound] " + sound.location() + " (" + source + ") at " + pos);
    }
}
