// Stand-in for NeoForge's IPayloadContext (not the real loader).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void enqueueWork(Runnable task);

    Player player();
}
