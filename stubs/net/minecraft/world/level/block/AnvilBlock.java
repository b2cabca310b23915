// Stand-in for Minecraft's AnvilBlock (not the real game).
package net.minecraft.world.level.block;

public class AnvilBlock extends Block {
}
