// Stand-in for Minecraft's Item (not the real game): an item kind with its name.
package net.minecraft.world.item;

public class Item {
    final String name;

    public Item(String name) {
        this.name = name;
    }
}
