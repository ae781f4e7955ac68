// Stand-in for Minecraft's Registry: a keyed collection of game objects.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    /** The key naming this registry. */
    ResourceKey<? extends Registry<T>> key();

    int m_13562_();
}
