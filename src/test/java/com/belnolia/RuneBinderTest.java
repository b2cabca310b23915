/*
 * JUnit tests that drive the mod through RuneBinderExample. Each test posts right-click events or
 * sends packets through PacketDistributor. They then check the player's attachment, chat, held
 * stack and XP level, the sounds the level recorded, and the open screen's text and buttons. The
 * client and the NeoForge bus are process-wide, so the world constructor's reset of the client's
 * level, player and screen is what keeps tests apart. The helpers build books and swords with
 * level-1 runes, send a one-rune apply request and read an item's enchantments as an id-to-level
 * map.
 */
package com.belnolia;

import static com.belnolia.example.RuneBinderExample.ANVIL;
import static com.belnolia.example.RuneBinderExample.button;
import static com.belnolia.example.RuneBinderExample.click;
import static com.belnolia.example.RuneBinderExample.screenText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belnolia.attachment.ModAttachments;
import com.belnolia.attachment.PlayerStats;
import com.belnolia.client.VlBelnoLiaScreen;
import com.belnolia.example.RuneBinderExample;
import com.belnolia.network.C2SBelnoLiaApplyPacket;
import com.belnolia.network.S2COpenBelnoLiaScreenPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class RuneBinderTest {
    private static final ResourceLocation SHARPNESS = ResourceLocation.tryParse("minecraft:sharpness");
    private static final ResourceLocation MENDING = ResourceLocation.tryParse("minecraft:mending");

    /**
     * JUnit makes a new instance for each test method, so every test gets a new world and starts
     * with no screen open.
     */
    private final RuneBinderExample world = new RuneBinderExample();
    private final ServerPlayer player = world.player;

    private ItemStack book(String... runes) {
        return world.item(new EnchantedBookItem(), runes);
    }

    /**
     * Returns the held stack itself so a test can read its enchantments after Apply.
     */
    private ItemStack holdSword(String... runes) {
        ItemStack sword = world.item(new Item("Iron Sword"), runes);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        return sword;
    }

    /**
     * Sends the apply request directly with parallel one-element lists, bypassing the screen. This
     * lets tests send ids and levels such as 0 or an unlearned rune.
     */
    private static void sendApply(BlockPos pos, String rune, int level) {
        PacketDistributor.sendToServer(new C2SBelnoLiaApplyPacket(pos, List.of(rune), List.of(level)));
    }

    /**
     * Keys are full id strings, for example "minecraft:sharpness" mapped to 2. An item without
     * ENCHANTMENTS gives an empty map.
     */
    private static Map<String, Integer> enchantmentsOf(ItemStack stack) {
        Map<String, Integer> levels = new HashMap<>();
        for (var entry : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
            levels.put(entry.getKey().unwrapKey().orElseThrow().location().toString(), entry.getValue());
        }
        return levels;
    }

    private static int runeRows() {
        // For example, seven learned runes on page one give 10 children, and so 5 rows.
        return Minecraft.getInstance().screen.children().size() - 5; // <, >, -, + and Apply
    }

    @Test
    void loadRegistersPlayerStatsAndScreenPacket() {
        // getData on a new player builds PlayerStats through the attachment's default supplier,
        // which only works if the type was registered.
        assertInstanceOf(PlayerStats.class, player.getData(ModAttachments.PLAYER_STATS));
        PacketDistributor.sendToPlayer(player, new S2COpenBelnoLiaScreenPacket(ANVIL, List.of("minecraft:sharpness")));
        // Checked right after the send, so the screen must open during sendToPlayer itself.
        assertInstanceOf(VlBelnoLiaScreen.class, Minecraft.getInstance().screen);
        assertTrue(screenText().contains("Sharpness"));
    }

    @Test
    void learnTakesEveryNewRuneFromTheBook() {
        ItemStack book = book("sharpness", "mending");
        world.rightClickWith(book);
        PlayerStats stats = player.getData(ModAttachments.PLAYER_STATS);
        assertTrue(stats.hasLearned(SHARPNESS) && stats.hasLearned(MENDING));
        // One message per new rune, in the book's order. §a, §e and §c are Minecraft's green,
        // yellow and red colour codes.
        assertEquals(List.of("§aLearned Rune formula: Sharpness", "§aLearned Rune formula: Mending"), player.chat);
        assertTrue(book.isEmpty());
        // A single level-up sound for the whole book, not one per rune.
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
        // Index 0 holds the first learn message. A book with nothing new is kept.
        assertEquals("§eYou have already learned all formulas from this book!", player.chat.get(1));
        assertFalse(known.isEmpty());

        // In creative the rune is still learned, but the book is not used up.
        player.creative = true;
        ItemStack creativeBook = book("mending");
        world.rightClickWith(creativeBook);
        assertTrue(player.getData(ModAttachments.PLAYER_STATS).hasLearned(MENDING));
        assertFalse(creativeBook.isEmpty());

        player.chat.clear();
        // An empty book changes nothing and sends no message. The count stays at two (sharpness
        // and mending).
        world.rightClickWith(book());
        assertEquals(2, player.getData(ModAttachments.PLAYER_STATS).getLearnedEnchantments().size());
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void sneakingOnTheAnvilOpensTheScreenWithTheLearnedRunes() {
        world.rightClickWith(book("sharpness", "mending"));
        PlayerInteractEvent.RightClickBlock event = world.rightClickBlock(ANVIL, true);
        assertTrue(event.isCanceled());
        // Canceling with SUCCESS stops the click from going on to the anvil block's own use.
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertInstanceOf(VlBelnoLiaScreen.class, Minecraft.getInstance().screen);
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.text.containsAll(List.of("Sharpness", "Mending")));
        // Since the last index is 0, the dim colour is filled exactly once, as the first fill.
        assertEquals(0, graphics.fills.lastIndexOf(0x80000000)); // the dim goes under the panel
    }

    @Test
    void screenPagesPicksAndPricesRunes() {
        // Seven runes at five rows a page make two pages: 5 rows, then 2.
        world.rightClickWith(book(RuneBinderExample.RUNES));
        world.rightClickBlock(ANVIL, true);
        assertTrue(screenText().contains("1 / 2"));
        assertEquals(5, runeRows());
        click(">");
        assertTrue(screenText().contains("2 / 2"));
        assertEquals(2, runeRows());
        // Scrolling down on the last page is reported as unhandled. Scrolling up turns back to
        // page 1.
        assertFalse(Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, -1));
        assertTrue(Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, 1));
        assertTrue(screenText().contains("1 / 2"));

        click("Sharpness");
        for (int i = 0; i < 7; i++) click("+");
        // Seven presses stop at VI, one above the maximum of 5 that rune() gave Sharpness. The
        // shown cost of 18 is 3 levels per rune level.
        assertTrue(screenText().containsAll(List.of("Rune: VI", "Required XP: 18 Levels")));
    }

    @Test
    void screenRules() {
        world.rightClickWith(book("sharpness"));
        // Right-clicking without sneaking, or sneaking at a block that is not the anvil, leaves
        // the event uncanceled and opens no screen.
        assertFalse(world.rightClickBlock(ANVIL, false).isCanceled());
        assertFalse(world.rightClickBlock(new BlockPos(3, 64, 3), true).isCanceled());
        assertNull(Minecraft.getInstance().screen);

        // Deep allows level 99, so numerals beyond the normal range can be checked.
        world.rune("deep", "Deep", 99);
        PacketDistributor.sendToPlayer(player, new S2COpenBelnoLiaScreenPacket(ANVIL, List.of("minecraft:deep", "minecraft:unknown", "Not An Id!")));
        // Only the registered id gives a row. The unknown id and the unparsable string give none.
        assertEquals(1, runeRows());
        click("Deep");
        click("+");
        // Apply is inactive with an empty hand. After the sword is held and Deep is clicked again
        // it becomes active, and "-" disables it again.
        assertFalse(button("Apply Rune").active);
        holdSword();
        click("Deep");
        assertTrue(button("Apply Rune").active);
        click("-");
        assertFalse(button("Apply Rune").active);
        for (int i = 0; i < 100; i++) click("+");
        // A hundred presses stop at C (100), one above Deep's maximum of 99.
        assertTrue(screenText().contains("Rune: C"));
    }

    @Test
    void applyEnchantsTheHeldItemAndTakesXp() {
        world.rightClickWith(book("sharpness", "efficiency"));
        ItemStack sword = holdSword("unbreaking");
        world.rightClickBlock(ANVIL, true);
        click("Sharpness");
        click("+");
        click("+");
        click("Efficiency");
        for (int i = 0; i < 3; i++) click("+");
        click("Apply Rune");
        // The sword's existing unbreaking 1 stays. The cost is (2 + 3) × 3 = 15 levels, taken from
        // 30.
        assertEquals(Map.of("minecraft:sharpness", 2, "minecraft:efficiency", 3, "minecraft:unbreaking", 1), enchantmentsOf(sword));
        assertEquals(15, player.experienceLevel);
        assertNull(Minecraft.getInstance().screen);
        // Index 0 is the level-up sound from the book; the anvil sound follows it.
        assertEquals(SoundEvents.ANVIL_USE, world.level.sounds.get(1));
    }

    @Test
    void applyRules() {
        world.rightClickWith(book("sharpness"));
        ItemStack sword = holdSword();
        player.experienceLevel = 5;
        sendApply(ANVIL, "minecraft:sharpness", 2);
        // Level 2 costs 2 × 3 = 6 levels, more than the 5 the player holds. Chat index 0 is the
        // learn message.
        assertEquals("§cNot enough XP levels! (Required: 6 levels)", player.chat.get(1));

        player.experienceLevel = 30;
        // Each of these is refused: an unlearned rune, level 0, a block that is not the anvil, a
        // player moved to z = 9, and an empty hand. None of them changes the sword or the XP.
        sendApply(ANVIL, "minecraft:looting", 1);
        sendApply(ANVIL, "minecraft:sharpness", 0);
        sendApply(new BlockPos(3, 64, 3), "minecraft:sharpness", 1);
        player.setPos(0.5, 64, 9);
        sendApply(ANVIL, "minecraft:sharpness", 1);
        player.setPos(0.5, 64, 1.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        sendApply(ANVIL, "minecraft:sharpness", 1);
        assertEquals(Map.of(), enchantmentsOf(sword));
        assertEquals(30, player.experienceLevel);

        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        player.creative = true;
        // Creative still caps the level. 7 is refused, while 6 (one above Sharpness's maximum of
        // 5) is applied and costs no XP.
        sendApply(ANVIL, "minecraft:sharpness", 7);
        assertEquals(Map.of(), enchantmentsOf(sword));
        sendApply(ANVIL, "minecraft:sharpness", 6);
        assertEquals(Map.of("minecraft:sharpness", 6), enchantmentsOf(sword));
        assertEquals(30, player.experienceLevel);
    }
}
