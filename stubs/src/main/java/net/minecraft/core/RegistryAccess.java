// Stand-in for Minecraft's RegistryAccess: looks up the registries of a world by their keys.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.HashMap;
import java.util.Map;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    private RegistryAccess() {}

    public static RegistryAccess of(Registry<?>... registries) {
        RegistryAccess access = new RegistryAccess();
        for (Registry<?> r : registries) access.registries.put(r.key(), r);
        return access;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> key) {
        Registry<E> r = (Registry<E>) registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
