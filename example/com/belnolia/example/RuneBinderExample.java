/*
 * Builds a one-process world and drives the mod through the global NeoForge bus and the single
 * client instance. The static block runs once per JVM, so the mod is constructed and its
 * registration events fire only once, however many worlds are made. Each constructor call
 * registers the seven runes, places the anvil and gives the player 30 levels beside it. It then
 * points the shared client at this level and player and closes any open screen. The helpers give
 * items, post right-click events, and read or press the open screen's buttons by label, all
 * through that shared client state, so only one world is live at a time.
 */
package com.belnolia.example;

import com.belnolia.BelnoLia;
import com.belnolia.attachment.ModAttachments;
import com.belnolia.events.BelnoLiaInteractEvents;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.AnvilBlock;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part for Rune Binder: loads the mod once, as NeoForge does, and makes a
 * single-player world (an enchantment registry, an anvil and a player beside it) that a player acts
 * in. {@link #main} plays through every job and prints what the mod does.
 */
public class RuneBinderExample {
    /**
     * The one anvil block. The constructor stands the player at (0.5, 64, 1.5), one block from its
     * centre.
     */
    public static final BlockPos ANVIL = new BlockPos(0, 64, 0);
    /** Every rune the world registers, enough for two pages of the screen. */
    public static final String[] RUNES = {"sharpness", "unbreaking", "mending", "efficiency", "protection", "fortune", "looting"};

    static {
        // A private mod bus. The mod's constructor adds its listeners to it, so RegisterEvent and
        // RegisterPayloadHandlersEvent must be posted after construction; posted earlier, they
        // would reach no listener.
        IEventBus modBus = BusBuilder.builder().build();
        new BelnoLia(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // Registers the class's static handlers on the global bus, which rightClickWith and
        // rightClickBlock post to.
        NeoForge.EVENT_BUS.register(BelnoLiaInteractEvents.class);
    }

    public final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
    /**
     * The enchantment registry is the only one this RegistryAccess holds, so registryOrThrow on
     * any other key throws.
     */
    public final ServerLevel level = new ServerLevel(new RegistryAccess(enchantments));
    public final ServerPlayer player = new ServerPlayer(level);

    public RuneBinderExample() {
        // Runes are registered before any item is built, because item() looks each name up and
        // throws for one not registered.
        rune("sharpness", "Sharpness", 5);
        rune("unbreaking", "Unbreaking", 3);
        rune("mending", "Mending", 1);
        rune("efficiency", "Efficiency", 5);
        rune("protection", "Protection", 4);
        rune("fortune", "Fortune", 3);
        rune("looting", "Looting", 3);
        level.setBlock(ANVIL, new AnvilBlock().defaultBlockState());
        player.setPos(0.5, 64, 1.5);
        // Thirty levels leave room to see a cost. For example, the tests expect 30 to drop to 15
        // after an apply.
        player.experienceLevel = 30;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = level;
        minecraft.player = player;
        // Clears a screen left open by an earlier world, since every world shares the client
        // instance.
        minecraft.setScreen(null);
    }

    /**
     * The third argument becomes the rune's maximum level. Registering the same path again
     * replaces the entry.
     */
    public Holder.Reference<Enchantment> rune(String path, String name, int maxLevel) {
        return enchantments.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Enchantment(Component.literal(name), maxLevel));
    }

    /** The given runes at level 1, on an enchanted book or, for any other item, enchanted on it. */
    public ItemStack item(Item item, String... runes) {
        ItemEnchantments.Mutable levels = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (String rune : runes) {
            // tryParse gives a bare name such as "sharpness" the minecraft namespace, matching the
            // ids rune() registers; orElseThrow fails for an unregistered name.
            ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.tryParse(rune));
            levels.set(enchantments.getHolder(key).orElseThrow(), 1);
        }
        ItemStack stack = new ItemStack(item, 1);
        // Books take STORED_ENCHANTMENTS and every other item takes ENCHANTMENTS. With no runes,
        // an empty component is still set.
        stack.set(item instanceof EnchantedBookItem ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, levels.toImmutable());
        return stack;
    }

    /**
     * The tests inspect this same stack object afterwards, for example to check that a learned
     * book was used up.
     */
    public void rightClickWith(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    /**
     * Sneaking is set before the post. The posted event is returned so callers can read whether it
     * was canceled and its cancellation result.
     */
    public PlayerInteractEvent.RightClickBlock rightClickBlock(BlockPos pos, boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
    }

    /** The text the open screen draws, in order. */
    public static List<String> screenText() {
        GuiGraphics graphics = new GuiGraphics();
        // Throws NullPointerException when no screen is open.
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.text;
    }

    public static Button button(String label) {
        // Matches the label exactly and takes the first match; orElseThrow fails when no button
        // carries that text.
        return Minecraft.getInstance().screen.children().stream()
                .filter(button -> button.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    public static void click(String label) {
        Button button = button(label);
        // Presses one pixel inside the button's top-left corner. If that button is inactive and no
        // other button covers the point, the click does nothing.
        Minecraft.getInstance().screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    public static void main(String[] args) {
        RuneBinderExample world = new RuneBinderExample();
        ServerPlayer player = world.player;

        // The steps depend on each other. The second book teaches nothing new, the screen lists
        // the runes from the first book, and Apply Rune enchants the held sword.
        System.out.println("== Right-click with an enchanted book of seven runes");
        world.rightClickWith(world.item(new EnchantedBookItem(), RUNES));
        System.out.println("== The same book again");
        world.rightClickWith(world.item(new EnchantedBookItem(), RUNES));

        System.out.println("== Shift + right-click the anvil, holding an iron sword");
        ItemStack sword = new ItemStack(new Item("Iron Sword"), 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, sword);
        world.rightClickBlock(ANVIL, true);
        System.out.println("Screen: " + screenText());
        click("Sharpness");
        click("+");
        System.out.println("Sharpness picked, + pressed: " + screenText());

        System.out.println("== Apply Rune");
        // Read before Apply so the printed line shows the XP cost.
        int levelsBefore = player.experienceLevel;
        click("Apply Rune");
        System.out.println("Sword enchantments: " + sword.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        System.out.println("XP level: " + levelsBefore + " -> " + player.experienceLevel + ", screen open: " + (Minecraft.getInstance().screen != null));

        System.out.println("== Save the player and load onto a new one");
        ServerPlayer reloaded = new ServerPlayer(world.level);
        // The saved attachment data is loaded onto a fresh player, which then reads back the runes
        // the first player learned.
        reloaded.loadAttachments(player.saveAttachments());
        System.out.println("Reloaded runes: " + reloaded.getData(ModAttachments.PLAYER_STATS).getLearnedEnchantments());
    }
}
