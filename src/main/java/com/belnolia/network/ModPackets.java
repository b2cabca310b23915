/*
 * Registers both rune payloads under the mod id. Open-screen packets are routed to the client
 * handler. Apply requests are handled on the server's main thread through enqueueWork, and each
 * request passes a fixed chain of checks: anvil distance, that the block is an anvil, paired list
 * sizes, a non-empty main hand, learned ids and level bounds. All checks run before any XP is
 * taken, so a rejected request costs nothing. After paying in XP levels, the requested levels are
 * merged into the enchantments of the main-hand item.
 */
package com.belnolia.network;

import com.belnolia.BelnoLia;
import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;
import com.belnolia.client.ClientPayloadHandler;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.AnvilBlock;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Central registrar for all network packets.
 */
public class ModPackets {

    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // Both ends of a connection must register the same version string for these payloads to be
        // accepted.
        PayloadRegistrar registrar = event.registrar(BelnoLia.MODID)
                .versioned("1.0.0");

        // S2C: server pushes open-screen command to client
        registrar.playToClient(
                S2COpenBelnoLiaScreenPacket.TYPE,
                S2COpenBelnoLiaScreenPacket.STREAM_CODEC,
            ClientPayloadHandler::handleOpenScreen
        );

        // C2S: client sends "apply these enchantments" to server
        registrar.playToServer(
                C2SBelnoLiaApplyPacket.TYPE,
                C2SBelnoLiaApplyPacket.STREAM_CODEC,
            (payload, context) -> {
                // Execute the enchantment application on the main server thread
                context.enqueueWork(() -> {
                    // Play-to-server payloads come from a connected player, which on the server is
                    // a ServerPlayer.
                    ServerPlayer player = (ServerPlayer) context.player();
                    ServerLevel level = player.serverLevel();

                    // Verify player is close enough to the anvil
                    if (player.distanceToSqr(
                            payload.pos().getX() + 0.5,
                            payload.pos().getY() + 0.5,
                            payload.pos().getZ() + 0.5) > 64.0) {
                        // This is the squared distance from the block centre, so 64.0 means 8
                        // blocks. A player 9 blocks away gives 81 > 64 and is ignored.
                        return; // too far away, ignore
                    }

                    // The target block must actually be an anvil
                    if (!(level.getBlockState(payload.pos()).getBlock() instanceof AnvilBlock)) {
                        // The block may have been broken or replaced since the screen opened, so
                        // the position is checked again here.
                        return;
                    }

                    // Ids and levels are paired by index, so a size mismatch rejects the whole
                    // request.
                    if (payload.enchantIds().size() != payload.levels().size()) {
                        return;
                    }

                    ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
                    // With nothing in the main hand there is no item to enchant, so the request is
                    // dropped before any XP is charged.
                    if (stack.isEmpty()) return;

                    // Use the registry to resolve enchantment holders
                    Registry<Enchantment> reg = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);

                    // Only learned enchantments may be applied, at levels from 1 up to the screen's
                    // cap of the registry max plus one
                    PlayerStats stats = player.getData(ModAttachments.PLAYER_STATS);
                    // Any bad entry ends the handler without partial application or XP cost.
                    for (int i = 0; i < payload.enchantIds().size(); i++) {
                        ResourceLocation checkId = ResourceLocation.tryParse(payload.enchantIds().get(i));
                        Integer checkLvl = payload.levels().get(i);
                        // tryParse returns null for a malformed id string. Levels below 1 are
                        // refused.
                        if (checkId == null || !stats.hasLearned(checkId) || checkLvl == null || checkLvl < 1) {
                            return;
                        }
                        // The cap is max(1, registry max) + 1. For Sharpness, whose max is 5,
                        // level 6 passes and 7 is rejected. An id missing from the registry gives
                        // an empty holder, so it isn't rejected here.
                        if (reg.getHolder(ResourceKey.create(Registries.ENCHANTMENT, checkId))
                                .filter(holder -> checkLvl > Math.max(1, holder.value().getMaxLevel()) + 1).isPresent()) {
                            return;
                        }
                    }

                    // Calculate experience required
                    long requiredXpLevels = 0;
                    for (int lvl : payload.levels()) {
                        // The cost is 3 XP levels per requested enchantment level. Sharpness 6
                        // plus Unbreaking 3 costs 27 levels.
                        requiredXpLevels += (long) lvl * 3;
                    }

                    // Creative players skip both the XP check and the deduction.
                    if (!player.isCreative() && player.experienceLevel < requiredXpLevels) {
                        player.sendSystemMessage(Component.literal("§cNot enough XP levels! (Required: " + requiredXpLevels + " levels)"));
                        return;
                    }

                    // Consume XP from the player
                    if (!player.isCreative()) {
                        // Passing a negative count to giveExperienceLevels removes levels.
                        player.giveExperienceLevels(-(int) requiredXpLevels);
                    }

                    // Apply enchantments!
                    ItemEnchantments existingEnchants = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                    // The mutable copy starts from the item's existing enchantments, so
                    // enchantments that weren't requested stay on the item.
                    ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(existingEnchants);

                    for (int i = 0; i < payload.enchantIds().size(); i++) {
                        ResourceLocation id = ResourceLocation.tryParse(payload.enchantIds().get(i));
                        if (id == null) continue;

                        Optional<Holder.Reference<Enchantment>> holderOpt =
                                reg.getHolder(ResourceKey.create(Registries.ENCHANTMENT, id));

                        if (holderOpt.isPresent()) {
                            // set overwrites any level already on the item for that enchantment,
                            // even a higher one. If an id appears twice in the request, the later
                            // entry wins.
                            mutable.set(holderOpt.get(), payload.levels().get(i));
                        }
                    }

                    // Set final enchantments on the item
                    stack.set(DataComponents.ENCHANTMENTS, mutable.toImmutable());

                    // Play anvil usage sound
                    level.playSound(null, payload.pos(),
                            SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
                });
            });
    }
}
