// Stand-in for Minecraft's ItemEnchantments (not the real game): enchantments with their levels.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return levels.entrySet();
    }

    @Override
    public String toString() {
        return levels.toString();
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments enchantments) {
            this.levels = new LinkedHashMap<>(enchantments.levels);
        }

        /**
         * Stores any level as given, whereas Minecraft removes the enchantment for a level of zero
         * or less and caps levels at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            levels.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Collections.unmodifiableMap(new LinkedHashMap<>(levels)));
        }
    }
}
