/*
 * Handles two server-side interactions that share the player's PlayerStats attachment. A sneaking
 * right-click on any anvil block cancels the vanilla anvil. The server then sends the client the
 * anvil position and the learned enchantment ids, so the client can open its own screen. A
 * right-click while holding an enchanted book records each stored enchantment the player hasn't
 * learned yet. If at least one was new, it uses up one book outside creative mode and plays a
 * level-up sound; otherwise it only posts a chat notice.
 */
package com.belnolia.events;

import com.belnolia.BelnoLia;
import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;
import com.belnolia.network.S2COpenBelnoLiaScreenPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AnvilBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Handles world block and player item interactions:
 *
 * 1. Shift + Right-clicking an Anvil → opens the Rune Binder Screen.
 * 2. Right-clicking with an Enchanted Book (EnchantedBookItem) → learns the stored formulas.
 */
@EventBusSubscriber(modid = BelnoLia.MODID)
public class BelnoLiaInteractEvents {

    // ── Shift+Right-clicking an Anvil ──────────────────────────────────────

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        Player player = event.getEntity();

        // Only the block type matters here, so block state properties such as the anvil's facing
        // or damage stage are ignored.
        var block = level.getBlockState(pos).getBlock();

        // A click without sneaking skips this branch and the normal anvil menu opens.
        if (block instanceof AnvilBlock && player.isShiftKeyDown()) {
            // Cancel the default vanilla anvil opening
            event.setCanceled(true);
            // The cancel happens before the side check, so the vanilla anvil menu is suppressed on
            // the client and on the server alike.
            event.setCancellationResult(InteractionResult.SUCCESS);

            // The learned list is read from the server-side attachment and pushed to the client,
            // because the client copy isn't used as the source of truth here.
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // Collect player's learned enchantment keys as strings for syncing to client
                PlayerStats stats = serverPlayer.getData(ModAttachments.PLAYER_STATS);
                List<String> learnedIds = new ArrayList<>();
                for (ResourceLocation loc : stats.getLearnedEnchantments()) {
                    // ResourceLocation.toString gives "namespace:path", which the server parses
                    // back with tryParse when the apply request returns.
                    learnedIds.add(loc.toString());
                }
                // Tell the client to open the Rune Binder Screen
                PacketDistributor.sendToPlayer(serverPlayer,
                        new S2COpenBelnoLiaScreenPacket(pos, learnedIds));
            }
        }
    }

    // ── Right-clicking with an Enchanted Book ──────────────────────────────

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Level level = event.getLevel();
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        if (stack.getItem() instanceof EnchantedBookItem) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // A book with no stored-enchantments component is treated as empty, not as an
                // error.
                ItemEnchantments bookEnchants = stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
                
                if (bookEnchants.isEmpty()) {
                    return; // no enchantments
                }

                PlayerStats stats = serverPlayer.getData(ModAttachments.PLAYER_STATS);
                boolean learnedAny = false;

                for (Map.Entry<Holder<Enchantment>, Integer> entry : bookEnchants.entrySet()) {
                    Holder<Enchantment> holder = entry.getKey();
                    ResourceLocation id = holder.unwrapKey().map(ResourceKey::location).orElse(null);
                    
                    // Enchantments the player already knows are skipped, so re-reading a book
                    // never adds duplicates to the stats.
                    if (id != null && !stats.hasLearned(id)) {
                        stats.learn(id);
                        learnedAny = true;
                        serverPlayer.sendSystemMessage(Component.literal("§aLearned Rune formula: ").append(holder.value().description()));
                    }
                }

                // A book holding Sharpness and Unbreaking, read by a player who knows only
                // Sharpness, teaches Unbreaking and is consumed. A book holding only known
                // enchantments is kept and triggers the notice below.
                if (learnedAny) {
                    // Consume book
                    if (!player.isCreative()) {
                        stack.shrink(1);
                    }
                    // A null player argument makes the sound audible to everyone nearby, including
                    // the reader.
                    level.playSound(null, player.blockPosition(),
                            SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.2f);
                } else {
                    serverPlayer.sendSystemMessage(Component.literal("§eYou have already learned all formulas from this book!"));
                }
            }
        }
    }
}
