// Stand-in for Minecraft's MappedRegistry: a registry filled by register(key, value).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        // Only keys are checked for duplicates; Minecraft also refuses a value already registered.
        if (entries.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        Holder.Reference<T> h = new Holder.Reference<>(id, value);
        entries.put(id, h);
        return h;
    }

    /** The holder registered under id; IllegalStateException when there is none. */
    public Holder.Reference<T> holder(ResourceKey<T> id) {
        Holder.Reference<T> h = entries.get(id);
        if (h == null) throw new IllegalStateException("Missing key in " + key + ": " + id);
        return h;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public int m_13562_() { return entries.size(); }
}
