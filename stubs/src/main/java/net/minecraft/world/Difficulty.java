// Stand-in for Minecraft's Difficulty.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public String getKey() { return name().toLowerCase(java.util.Locale.ROOT); }

    public Component m_19033_() { return Component.m_237115_("options.difficulty." + getKey()); }
}
