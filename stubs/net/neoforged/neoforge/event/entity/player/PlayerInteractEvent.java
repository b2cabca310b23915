// Stand-in for NeoForge's PlayerInteractEvent (not the real loader): the player's right-clicks.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() { return player; }

    public Level getLevel() { return player.level(); }

    public InteractionResult getCancellationResult() { return cancellationResult; }

    public void setCancellationResult(InteractionResult result) { this.cancellationResult = result; }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private final BlockPos pos;

        /**
         * Carries only the clicked position, whereas NeoForge's event also gives the hand, face
         * and hit result.
         */
        public RightClickBlock(Player player, BlockPos pos) {
            super(player);
            this.pos = pos;
        }

        public BlockPos getPos() { return pos; }
    }

    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final InteractionHand hand;

        public RightClickItem(Player player, InteractionHand hand) {
            super(player);
            this.hand = hand;
        }

        public ItemStack getItemStack() { return getEntity().getItemInHand(hand); }
    }
}
