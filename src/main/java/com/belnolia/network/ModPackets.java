package com.belnolia.network;

import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AnvilBlock;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Central registrar for all network packets.
 */
public class ModPackets {

    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("rune_binder")
                .versioned("1.0.0");

        // S2C: server pushes open-screen command to client
        registrar.playToClient(
                S2COpenBelnoLiaScreenPacket.TYPE,
                S2COpenBelnoLiaScreenPacket.STREAM_CODEC,
            com.belnolia.client.ClientPayloadHandler::handleOpenScreen
        );

        // C2S: client sends "apply these enchantments" to server
        registrar.playToServer(
                C2SBelnoLiaApplyPacket.TYPE,
                C2SBelnoLiaApplyPacket.STREAM_CODEC,
            (payload, context) -> {
                // Execute the enchantment application on the main server thread
                context.enqueueWork(() -> {
                    ServerPlayer player = (ServerPlayer) context.player();
                    ServerLevel level = player.serverLevel();

                    // Verify player is close enough to the anvil
                    if (player.distanceToSqr(
                            payload.pos().getX() + 0.5,
                            payload.pos().getY() + 0.5,
                            payload.pos().getZ() + 0.5) > 64.0) {
                        return; // too far away, ignore
                    }

                    // The target block must actually be an anvil
                    if (!(level.getBlockState(payload.pos()).getBlock() instanceof AnvilBlock)) {
                        return;
                    }

                    if (payload.enchantIds().size() != payload.levels().size()) {
                        return;
                    }

                    ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
                    if (stack.isEmpty()) return;

                    // Use the registry to resolve enchantment holders
                    net.minecraft.core.Registry<net.minecraft.world.item.enchantment.Enchantment> reg =
                            level.registryAccess()
                                    .registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT);

                    // Only learned enchantments may be applied, at levels from 1 up to the screen's
                    // cap of the registry max plus one
                    PlayerStats stats = player.getData(ModAttachments.PLAYER_STATS);
                    for (int i = 0; i < payload.enchantIds().size(); i++) {
                        ResourceLocation checkId = ResourceLocation.tryParse(payload.enchantIds().get(i));
                        Integer checkLvl = payload.levels().get(i);
                        if (checkId == null || !stats.hasLearned(checkId) || checkLvl == null || checkLvl < 1) {
                            return;
                        }
                        if (reg.getHolder(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.ENCHANTMENT, checkId))
                                .filter(holder -> checkLvl > Math.max(1, holder.value().getMaxLevel()) + 1).isPresent()) {
                            return;
                        }
                    }

                    // Calculate experience required
                    long requiredXpLevels = 0;
                    for (int lvl : payload.levels()) {
                        requiredXpLevels += (long) lvl * 3;
                    }

                    if (!player.isCreative() && player.experienceLevel < requiredXpLevels) {
                        player.sendSystemMessage(Component.literal("§cNot enough XP levels! (Required: " + requiredXpLevels + " levels)"));
                        return;
                    }

                    // Consume XP from the player
                    if (!player.isCreative()) {
                        player.giveExperienceLevels(-(int) requiredXpLevels);
                    }

                    // Apply enchantments!
                    net.minecraft.world.item.enchantment.ItemEnchantments existingEnchants = stack.getOrDefault(
                            net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                            net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY);
                    net.minecraft.world.item.enchantment.ItemEnchantments.Mutable mutable =
                            new net.minecraft.world.item.enchantment.ItemEnchantments.Mutable(existingEnchants);

                    for (int i = 0; i < payload.enchantIds().size(); i++) {
                        String idStr = payload.enchantIds().get(i);
                        ResourceLocation id = ResourceLocation.tryParse(idStr);
                        if (id == null) continue;

                        java.util.Optional<net.minecraft.core.Holder.Reference<net.minecraft.world.item.enchantment.Enchantment>> holderOpt =
                                reg.getHolder(net.minecraft.resources.ResourceKey.create(
                                        net.minecraft.core.registries.Registries.ENCHANTMENT, id));

                        if (holderOpt.isPresent()) {
                            int levelVal = payload.levels().get(i);
                            mutable.set(holderOpt.get(), levelVal);
                        }
                    }

                    // Set final enchantments on the item
                    stack.set(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                            mutable.toImmutable());

                    // Play anvil usage sound
                    level.playSound(null, payload.pos(),
                            SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
                });
            });
    }
}
