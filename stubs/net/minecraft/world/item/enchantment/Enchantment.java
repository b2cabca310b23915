// Stand-in for Minecraft's Enchantment (not the real game): its name and max level.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }
}
