// Stand-in for Minecraft's Holder: a registry value, with its key when it has one.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();

    T m_203334_();

    /** A holder of a value without a key. */
    static <T> Holder<T> m_205709_(T value) { return new Reference<>(null, value); }

    /** A holder of a value with its key (key null only for direct holders). */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        @Override public T m_203334_() { return value; }
    }
}
