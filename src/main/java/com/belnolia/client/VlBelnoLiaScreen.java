/*
 * Client-side screen that lets the player pick levels for enchantments they have learned and send
 * that choice to the server. ClientPayloadHandler opens it with a block position and a list of id
 * strings, and init resolves those ids against the level's enchantment registry into a paged list
 * of text buttons, five per page. Clicking a row highlights it, the minus and plus buttons edit
 * that entry's level in a map that outlives page changes, and Apply sends the map as two parallel
 * lists with the stored position. render draws the panel, the held item, the highlighted level and
 * an XP cost estimate, then the widgets.
 */
package com.belnolia.client;

import com.belnolia.network.C2SBelnoLiaApplyPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.network.PacketDistributor;

public class VlBelnoLiaScreen extends Screen {
    private final BlockPos anvilPos;
    private final List<String> learnedEnchantIds;
    private final List<EnchantEntry> enchantList = new ArrayList<>();
    /**
     * Chosen level per enchantment id string; only ids with a level of one or more are kept, and
     * this map is what Apply sends.
     */
    private final Map<String, Integer> selectedEnchants = new HashMap<>();
    /**
     * Null until a row is clicked; while null the minus and plus buttons stay inactive and the
     * detail pane shows a prompt.
     */
    private String highlightedEnchantId = null;

    /**
     * Zero-based page index; it survives rebuildWidgets because init reads it rather than
     * resetting it.
     */
    private int currentPage = 0;
    private static final int ITEMS_PER_PAGE = 5;

    private final int guiWidth = 280;
    private final int guiHeight = 180;
    private int leftPos;
    private int topPos;

    // --- ปุ่มควบคุม ---
    private Button applyButton;
    private Button minusBtn;
    private Button plusBtn;

    public VlBelnoLiaScreen(BlockPos pos, List<String> learnedEnchantIds) {
        super(Component.literal("Rune Binder"));
        this.anvilPos = pos;
        this.learnedEnchantIds = learnedEnchantIds;
    }

    /**
     * One resolved row; id keeps the string exactly as received, so it matches the keys of
     * selectedEnchants and what is sent to the server.
     */
    private static class EnchantEntry {
        final String id;
        final Component name;
        final int maxVanillaLvl;
        EnchantEntry(String id, Component name, int maxVanillaLvl) {
            this.id = id;
            this.name = name;
            this.maxVanillaLvl = maxVanillaLvl;
        }
    }

    // ====================================================================
    // ✨ ปุ่มแบบตัวหนังสือล้วน สีเปลี่ยนตอนเอาเมาส์ชี้
    // ====================================================================
    private static class RuneButton extends Button {
        public RuneButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        }

        /**
         * Draws only the label, with no button background; with a row height of 16 the text sits
         * at y + 4, taking the font as 8 pixels tall. Keyboard focus also counts as hovered here.
         */
        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            // ตรวจสอบว่าเมาส์ลอยอยู่บนปุ่มหรือไม่
            boolean isHovered = this.isHoveredOrFocused();

            // กำหนดสี: ถ้าลอยอยู่ให้เป็นสีทอง (#FFAA00) ถ้าปกติให้เป็นสีเทาสว่าง (#E0E0E0)
            int color = isHovered ? 0xFFFFAA00 : 0xFFE0E0E0;

            // วาดตัวหนังสือให้อยู่ตรงกลางปุ่มพอดี
            guiGraphics.drawCenteredString(Minecraft.getInstance().font, this.getMessage(), this.getX() + this.width / 2, this.getY() + (this.height - 8) / 2, color);
        }
    }

    @Override
    protected void init() {
        // Centres the fixed 280 by 180 panel; e.g. a screen 480 wide gives leftPos (480 - 280) / 2
        // = 100.
        this.leftPos = (this.width - guiWidth) / 2;
        this.topPos = (this.height - guiHeight) / 2;

        // init runs again on every rebuildWidgets and resize, so the list is cleared before it is
        // rebuilt from the id strings.
        enchantList.clear();
        if (this.minecraft != null && this.minecraft.level != null) {
            Registry<Enchantment> registry = this.minecraft.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            for (String idStr : learnedEnchantIds) {
                ResourceLocation id = ResourceLocation.tryParse(idStr);
                // Strings that do not parse as a resource location, and ids absent from the
                // registry, are skipped silently, so the list can be shorter than
                // learnedEnchantIds.
                if (id == null) continue;
                registry.getHolder(ResourceKey.create(Registries.ENCHANTMENT, id)).ifPresent(holder -> {
                    Enchantment ench = holder.value();
                    // The maximum level is clamped to at least 1, so the plus cap is always two or
                    // more.
                    enchantList.add(new EnchantEntry(idStr, ench.description(), Math.max(1, ench.getMaxLevel())));
                });
            }
        }

        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, enchantList.size());
        // Ceiling division that counts an empty list as one page; e.g. 12 entries give (11 / 5) +
        // 1 = 3 pages, and page index 2 shows entries 10 and 11 because endIndex is min(15, 12).
        int totalPages = enchantList.isEmpty() ? 1 : ((enchantList.size() - 1) / ITEMS_PER_PAGE) + 1;

        // --- รายการคาถาทางซ้าย ---
        int yPos = topPos + 38;
        for (int i = startIndex; i < endIndex; i++) {
            EnchantEntry entry = enchantList.get(i);
            // ใช้ RuneButton แบบตัวหนังสือล้วน
            this.addRenderableWidget(new RuneButton(leftPos + 8, yPos, 122, 16, entry.name, btn -> {
                this.highlightedEnchantId = entry.id;
                updateButtons();
            }));
            // Rows are 19 apart, so five rows starting at topPos + 38 end at topPos + 130, above
            // the page buttons at 138.
            yPos += 19;
        }

        // --- ปุ่มสลับหน้า ---
        Button prevPage = this.addRenderableWidget(Button.builder(Component.literal("<"), btn -> {
            if (currentPage > 0) { currentPage--; this.rebuildWidgets(); }
        }).bounds(leftPos + 8, topPos + 138, 20, 16).build());
        prevPage.active = currentPage > 0;

        Button nextPage = this.addRenderableWidget(Button.builder(Component.literal(">"), btn -> {
            // (size - 1) / 5 is the last page index; for an empty list Java truncates -1 / 5 to 0,
            // so the button never advances.
            if (currentPage < (enchantList.size() - 1) / ITEMS_PER_PAGE) { currentPage++; this.rebuildWidgets(); }
        }).bounds(leftPos + 110, topPos + 138, 20, 16).build());
        nextPage.active = currentPage < totalPages - 1;

        // --- ปุ่มกดเลือกเลเวล ---
        this.minusBtn = this.addRenderableWidget(Button.builder(Component.literal("-"), btn -> {
            if (highlightedEnchantId != null) {
                int current = selectedEnchants.getOrDefault(highlightedEnchantId, 0);
                if (current > 0) {
                    current--;
                    // Dropping the key at zero keeps zero levels out of the map, so an empty map
                    // means there is nothing to apply.
                    if (current == 0) selectedEnchants.remove(highlightedEnchantId);
                    else selectedEnchants.put(highlightedEnchantId, current);
                    updateButtons();
                }
            }
        }).bounds(leftPos + 146, topPos + 72, 20, 20).build());

        this.plusBtn = this.addRenderableWidget(Button.builder(Component.literal("+"), btn -> {
            if (highlightedEnchantId != null) {
                int current = selectedEnchants.getOrDefault(highlightedEnchantId, 0);
                EnchantEntry entry = getEntry(highlightedEnchantId);
                // Allows one level beyond the enchantment's own maximum; e.g. a maximum of 5 lets
                // the count reach 6.
                if (entry != null && current < entry.maxVanillaLvl + 1) {
                    current++;
                    selectedEnchants.put(highlightedEnchantId, current);
                    updateButtons();
                }
            }
        }).bounds(leftPos + 224, topPos + 72, 20, 20).build());

        // --- ปุ่ม Apply Rune ---
        this.applyButton = this.addRenderableWidget(Button.builder(Component.literal("Apply Rune"), btn -> {
            List<String> ids = new ArrayList<>();
            List<Integer> lvls = new ArrayList<>();
            // Both lists are filled in the same pass, so index i of ids pairs with index i of
            // lvls; their order follows the HashMap and carries no meaning.
            selectedEnchants.forEach((id, lvl) -> { ids.add(id); lvls.add(lvl); });
            PacketDistributor.sendToServer(new C2SBelnoLiaApplyPacket(anvilPos, ids, lvls));
            this.onClose();
        }).bounds(leftPos + 146, topPos + 138, 124, 20).build());

        // Must run after minusBtn, plusBtn and applyButton exist, since updateButtons writes to
        // all three.
        updateButtons();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int totalPages = enchantList.isEmpty() ? 1 : ((enchantList.size() - 1) / ITEMS_PER_PAGE) + 1;
        // Scrolling up goes back a page and scrolling down goes forward; true is returned only
        // when the page changed, otherwise the event falls through to the default handling.
        if (scrollY > 0) { if (currentPage > 0) { currentPage--; this.rebuildWidgets(); return true; } }
        else if (scrollY < 0) { if (currentPage < totalPages - 1) { currentPage++; this.rebuildWidgets(); return true; } }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Linear search over the resolved entries; returns null when no resolved entry has that id.
     */
    private EnchantEntry getEntry(String id) {
        for (EnchantEntry e : enchantList) if (e.id.equals(id)) return e;
        return null;
    }

    private void updateButtons() {
        boolean sel = highlightedEnchantId != null;
        this.minusBtn.active = sel;
        this.plusBtn.active = sel;
        ItemStack stack = Minecraft.getInstance().player.getItemInHand(InteractionHand.MAIN_HAND);
        // Apply needs at least one chosen level and a non-empty main hand item; the hand is
        // checked only when this method runs, not on every frame.
        this.applyButton.active = !selectedEnchants.isEmpty() && !stack.isEmpty();
    }

    private String toRoman(int num) {
        // Correct up to 399, above the highest level the screen can show (255 + 1).
        if (num <= 0) return "0";
        String[] s = {"C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        int[] v = {100, 90, 50, 40, 10, 9, 5, 4, 1};
        StringBuilder res = new StringBuilder();
        // Greedy subtraction from the largest value down; e.g. 14 takes X, then IV, giving XIV.
        for (int i = 0; i < v.length; i++) while (num >= v[i]) { num -= v[i]; res.append(s[i]); }
        return res.toString();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Replaces the default background with nothing: super.render calls this after the panel
        // is drawn, so render draws its own dim first.
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // A flat black dim at alpha 0x80 under the panel.
        guiGraphics.fill(0, 0, this.width, this.height, 0x80000000);
        // Corners of the panel; all later drawing is placed relative to x1 and y1.
        int x1 = this.leftPos, y1 = this.topPos, x2 = x1 + this.guiWidth, y2 = y1 + this.guiHeight;

        // วาดหน้าต่าง Main GUI
        guiGraphics.fill(x1 - 3, y1 - 3, x2 + 3, y2 + 3, 0x50000000);
        // With the fill above, three stacked fills: a wider faint shadow, a one-pixel dark edge,
        // then the near-opaque panel body.
        guiGraphics.fill(x1 - 1, y1 - 1, x2 + 1, y2 + 1, 0xAA000000);
        guiGraphics.fill(x1, y1, x2, y2, 0xFA161617);

        int goldDark = 0xFFC5A059, steelDark = 0xFF353536;
        // A one-pixel gold frame on the panel's outer edge, with a steel line two pixels inside
        // it.
        guiGraphics.fill(x1, y1, x2, y1 + 1, goldDark); guiGraphics.fill(x1, y2 - 1, x2, y2, goldDark);
        guiGraphics.fill(x1, y1, x1 + 1, y2, goldDark); guiGraphics.fill(x2 - 1, y1, x2, y2, goldDark);

        guiGraphics.fill(x1 + 2, y1 + 2, x2 - 2, y1 + 3, steelDark); guiGraphics.fill(x1 + 2, y2 - 3, x2 - 2, y2 - 2, steelDark);
        guiGraphics.fill(x1 + 2, y1 + 2, x1 + 3, y2 - 2, steelDark); guiGraphics.fill(x2 - 3, y1 + 2, x2 - 2, y2 - 2, steelDark);

        // A faint vertical divider at x1 + 138 splits the list column from the detail column; the
        // page label at x1 + 69 sits in the middle of the list column.
        guiGraphics.fill(x1 + 138, y1 + 10, x1 + 139, y2 - 10, 0x15FFFFFF);
        guiGraphics.drawString(this.font, this.title, x1 + 10, y1 + 10, 0xFFFFAA00);
        guiGraphics.drawString(this.font, Component.literal("Learned Runes:"), x1 + 10, y1 + 22, 0xFF808080);

        int totalPages = enchantList.isEmpty() ? 1 : ((enchantList.size() - 1) / ITEMS_PER_PAGE) + 1;
        String pageText = (currentPage + 1) + " / " + totalPages;
        guiGraphics.drawCenteredString(this.font, Component.literal(pageText), x1 + 69, y1 + 142, 0xFF808080);

        ItemStack stack = Minecraft.getInstance().player.getItemInHand(InteractionHand.MAIN_HAND);
        String targetName = stack.isEmpty() ? "None" : stack.getHoverName().getString();
        // Names wider than 110 pixels are cut to 100 pixels plus an ellipsis so they fit the
        // detail column.
        if (this.font.width(targetName) > 110) targetName = this.font.plainSubstrByWidth(targetName, 100) + "...";
        guiGraphics.drawString(this.font, Component.literal("Item: " + targetName), x1 + 146, y1 + 28, 0xFFFFFFFF);

        if (highlightedEnchantId != null) {
            EnchantEntry entry = getEntry(highlightedEnchantId);
            if (entry != null) {
                String runeName = entry.name.getString();
                if (this.font.width(runeName) > 110) runeName = this.font.plainSubstrByWidth(runeName, 100) + "...";
                guiGraphics.drawString(this.font, Component.literal(runeName), x1 + 146, y1 + 48, 0xFFFFAA00);

                int currentLvl = selectedEnchants.getOrDefault(highlightedEnchantId, 0);
                String romanLvl = currentLvl == 0 ? "0" : toRoman(currentLvl);
                guiGraphics.drawCenteredString(this.font, Component.literal("Rune: " + romanLvl), x1 + 195, y1 + 78, 0xFFFFFFFF);
            }
        } else {
            guiGraphics.drawString(this.font, Component.literal("Select a rune on the left"), x1 + 146, y1 + 48, 0xFF808080);
        }

        int totalCost = 0;
        // Each chosen level costs 3; e.g. levels 3 and 2 on two enchantments give (3 + 2) * 3 =
        // 15.
        for (int lvl : selectedEnchants.values()) totalCost += lvl * 3;
        int playerLevels = Minecraft.getInstance().player.experienceLevel;
        // Only the text colour depends on this, and creative mode always counts as affordable.
        boolean hasXp = Minecraft.getInstance().player.isCreative() || playerLevels >= totalCost;

        // แสดง XP ตัวหนังสือธรรมดา
        int xpColor = hasXp ? 0x80FF80 : 0xFF6060;
        guiGraphics.drawString(this.font, Component.literal("Required XP: " + totalCost + " Levels"), x1 + 146, y1 + 115, xpColor);

        // Called last so the widgets are drawn over the panel.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running behind the screen in single-player.
        return false;
    }
}
