// Stand-in for Minecraft's SoundEvents (not the real game): the sounds Rune Binder plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "entity.player.levelup"));
    public static final SoundEvent ANVIL_USE = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "block.anvil.use"));
}
