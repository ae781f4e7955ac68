// Stand-in for Forge's DeferredRegister: collects a mod's entries and registers them when RegisterEvent fires for its registry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean onBus, registered;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (registered) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
        if (entries.keySet().stream().anyMatch(r -> r.getId().equals(ro.getId()))) throw new IllegalArgumentException("Duplicate registration " + name);
        entries.put(ro, supplier);
        return ro;
    }

    public void register(IEventBus modBus) {
        if (onBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        onBus = true;
        // Only a RegisterEvent listener is added; Forge also listens for NewRegistryEvent so a mod
        // can create its own registries.
        modBus.addListener(this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        // Registries are matched by object identity here, while Forge matches the event's registry
        // key.
        if (event.getRegistry() != registry) return;
        registered = true;
        entries.forEach((ro, supplier) -> {
            T value = supplier.get();
            registry.register(ro.getId(), value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}
