// Stand-in for Minecraft's GameType: the four game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String m_46405_() { return name().toLowerCase(java.util.Locale.ROOT); }

    public static GameType byName(String name) {
        for (GameType t : values()) if (t.m_46405_().equals(name)) return t;
        return null;
    }
}
