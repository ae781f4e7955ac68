// Stand-in for Blaze3D's Window: an 854x480 game window at GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width = 854, height = 480, guiScale = 2;

    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
    public int m_85445_() { return (int) Math.ceil(width / (double) guiScale); }
    public int m_85446_() { return (int) Math.ceil(height / (double) guiScale); }
}
