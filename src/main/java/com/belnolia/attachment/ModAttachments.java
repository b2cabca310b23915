package com.belnolia.attachment;

import com.belnolia.BelnoLia;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the player-stats attachment, which keeps each player's learned runes and is saved with
 * the player.
 */
public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, BelnoLia.MODID);

    // Each player gets a fresh PlayerStats on first use; PlayerStats.CODEC saves and loads it.
    public static final Supplier<AttachmentType<PlayerStats>> PLAYER_STATS = ATTACHMENT_TYPES.register(
            "player_stats", () -> AttachmentType.builder(PlayerStats::new).serialize(PlayerStats.CODEC).build());
}
