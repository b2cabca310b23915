// Stand-in for Minecraft's EnchantedBookItem (not the real game).
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem() {
        super("Enchanted Book");
    }
}
