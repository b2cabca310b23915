// Stand-in for Minecraft's DataComponentType (not the real game): a typed key for item data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
