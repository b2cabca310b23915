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
 * Sent from the client to the server to apply enchantments
 * chosen in the Rune Binder Screen.
 *
 * @param pos           Position of the anvil block the player is interacting with.
 * @param enchantIds    List of enchantment ResourceLocation strings to apply.
 * @param levels        Corresponding enchantment levels to apply.
 */
public record C2SBelnoLiaApplyPacket(
        BlockPos pos,
        List<String> enchantIds,
        List<Integer> levels) implements CustomPacketPayload {

    public static final Type<C2SBelnoLiaApplyPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(BelnoLia.MODID, "apply_runes"));

    public static final StreamCodec<FriendlyByteBuf, C2SBelnoLiaApplyPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, C2SBelnoLiaApplyPacket::pos,
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), C2SBelnoLiaApplyPacket::enchantIds,
                    ByteBufCodecs.INT.apply(ByteBufCodecs.list()), C2SBelnoLiaApplyPacket::levels,
                    C2SBelnoLiaApplyPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
