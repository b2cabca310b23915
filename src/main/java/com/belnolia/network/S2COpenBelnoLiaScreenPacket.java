package com.belnolia.network;

import com.belnolia.BelnoLia;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent from the server to the client to open the Rune Binder Screen.
 * Includes the list of enchantment ResourceLocations the player has learned.
 *
 * @param pos                Position of the anvil block the player right-clicked.
 * @param learnedEnchantIds  List of learned enchantment ResourceLocation strings.
 */
public record S2COpenBelnoLiaScreenPacket(
        BlockPos pos,
        List<String> learnedEnchantIds) implements CustomPacketPayload {

    public static final Type<S2COpenBelnoLiaScreenPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(BelnoLia.MODID, "open_rune_screen"));

    public static final StreamCodec<FriendlyByteBuf, S2COpenBelnoLiaScreenPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, S2COpenBelnoLiaScreenPacket::pos,
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), S2COpenBelnoLiaScreenPacket::learnedEnchantIds,
                    S2COpenBelnoLiaScreenPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
