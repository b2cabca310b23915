// Stand-in for Minecraft's ResourceLocation (not the real game): a "namespace:path" id.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import java.util.regex.Pattern;

/**
 * As a record, its public constructor accepts any namespace and path unchecked, whereas Minecraft
 * keeps the constructor private behind validating factories.
 */
public record ResourceLocation(String namespace, String path) {
    public static final Codec<ResourceLocation> CODEC = Codec.of(ResourceLocation::toString, data -> tryParse((String) data));
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]+");

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        if (!valid(namespace, path)) throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }

    /** Gives null for an id that does not parse; without a namespace it is "minecraft". */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return valid(namespace, path) ? new ResourceLocation(namespace, path) : null;
    }

    private static boolean valid(String namespace, String path) {
        return NAMESPACE.matcher(namespace).matches() && PATH.matcher(path).matches();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
