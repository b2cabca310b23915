package com.belnolia;

import static com.belnolia.example.RuneBinderExample.ANVIL;
import static com.belnolia.example.RuneBinderExample.screenText;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;
import com.belnolia.client.VlBelnoLiaScreen;
import com.belnolia.example.RuneBinderExample;
import com.belnolia.network.S2COpenBelnoLiaScreenPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class RuneBinderTest {
    private final RuneBinderExample world = new RuneBinderExample();
    private final ServerPlayer player = world.player;

    @Test
    void loadRegistersPlayerStatsAndScreenPacket() {
        assertInstanceOf(PlayerStats.class, player.getData(ModAttachments.PLAYER_STATS));
        PacketDistributor.sendToPlayer(player, new S2COpenBelnoLiaScreenPacket(ANVIL, List.of("minecraft:sharpness")));
        assertInstanceOf(VlBelnoLiaScreen.class, Minecraft.getInstance().screen);
        assertTrue(screenText().contains("Sharpness"));
    }
}
