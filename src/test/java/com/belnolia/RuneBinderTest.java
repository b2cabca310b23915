package com.belnolia;

import static com.belnolia.example.RuneBinderExample.ANVIL;
import static com.belnolia.example.RuneBinderExample.screenText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;
import com.belnolia.client.VlBelnoLiaScreen;
import com.belnolia.example.RuneBinderExample;
import com.belnolia.network.S2COpenBelnoLiaScreenPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class RuneBinderTest {
    private static final ResourceLocation SHARPNESS = ResourceLocation.tryParse("minecraft:sharpness");
    private static final ResourceLocation MENDING = ResourceLocation.tryParse("minecraft:mending");

    private final RuneBinderExample world = new RuneBinderExample();
    private final ServerPlayer player = world.player;

    private ItemStack book(String... runes) {
        return world.item(new EnchantedBookItem(), runes);
    }

    @Test
    void loadRegistersPlayerStatsAndScreenPacket() {
        assertInstanceOf(PlayerStats.class, player.getData(ModAttachments.PLAYER_STATS));
        PacketDistributor.sendToPlayer(player, new S2COpenBelnoLiaScreenPacket(ANVIL, List.of("minecraft:sharpness")));
        assertInstanceOf(VlBelnoLiaScreen.class, Minecraft.getInstance().screen);
        assertTrue(screenText().contains("Sharpness"));
    }

    @Test
    void learnTakesEveryNewRuneFromTheBook() {
        ItemStack book = book("sharpness", "mending");
        world.rightClickWith(book);
        PlayerStats stats = player.getData(ModAttachments.PLAYER_STATS);
        assertTrue(stats.hasLearned(SHARPNESS) && stats.hasLearned(MENDING));
        assertEquals(List.of("§aLearned Rune formula: Sharpness", "§aLearned Rune formula: Mending"), player.chat);
        assertTrue(book.isEmpty());
        assertEquals(List.of(SoundEvents.PLAYER_LEVELUP), world.level.sounds);
    }

    @Test
    void learnedRunesAreSavedAndLoadedWithThePlayer() {
        world.rightClickWith(book("sharpness", "mending"));
        ServerPlayer reloaded = new ServerPlayer(world.level);
        reloaded.loadAttachments(player.saveAttachments());
        PlayerStats stats = reloaded.getData(ModAttachments.PLAYER_STATS);
        assertTrue(stats.hasLearned(SHARPNESS) && stats.hasLearned(MENDING));
    }

    @Test
    void learnRules() {
        world.rightClickWith(book("sharpness"));
        ItemStack known = book("sharpness");
        world.rightClickWith(known);
        assertEquals("§eYou have already learned all formulas from this book!", player.chat.get(1));
        assertFalse(known.isEmpty());

        player.creative = true;
        ItemStack creativeBook = book("mending");
        world.rightClickWith(creativeBook);
        assertTrue(player.getData(ModAttachments.PLAYER_STATS).hasLearned(MENDING));
        assertFalse(creativeBook.isEmpty());

        player.chat.clear();
        world.rightClickWith(book());
        assertEquals(2, player.getData(ModAttachments.PLAYER_STATS).getLearnedEnchantments().size());
        assertTrue(player.chat.isEmpty());
    }
}
