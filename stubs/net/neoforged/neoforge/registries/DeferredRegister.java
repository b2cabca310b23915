// Stand-in for NeoForge's DeferredRegister (not the real loader): entries are made when the host
// posts RegisterEvent on the mod bus; reading one before that fails.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    /**
     * A repeated name is queued again rather than rejected as in NeoForge, and a plain supplier is
     * returned instead of a DeferredHolder.
     */
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        AtomicReference<I> made = new AtomicReference<>();
        entries.add(() -> {
            I value = factory.get();
            registry.register(id, value);
            made.set(value);
        });
        return () -> {
            if (made.get() == null) throw new IllegalStateException("Registry entry not made yet: " + id);
            return made.get();
        };
    }

    public void register(IEventBus modBus) {
        modBus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }
}
