// Stand-in for Blaze3D's RenderTarget: a frame buffer with a colour texture id; tracks which target draws go to.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.HashMap;
import java.util.Map;

public abstract class RenderTarget {
    private static int nextId = 1;
    private static final Map<Integer, RenderTarget> live = new HashMap<>();
    private static RenderTarget writing; // null: the window itself
    private int width, height, colorTextureId;

    protected RenderTarget(int width, int height) { m_83941_(width, height, false); }

    /** Resizes the target, creating its texture if it has none. */
    public void m_83941_(int width, int height, boolean onOsx) {
        this.width = width;
        this.height = height;
        if (colorTextureId == 0) live.put(colorTextureId = nextId++, this);
    }

    public int m_83975_() { return colorTextureId; }

    public void m_83947_(boolean setViewport) {
        writing = this;
        if (this instanceof TextureTarget) System.out.println("[HUD] capture into offscreen#" + colorTextureId + " " + width + "x" + height);
        if (setViewport) GlStateManager._viewport(0, 0, width, height);
    }

    public void m_83970_() { if (writing == this) writing = null; }

    // Nothing drawn is kept as pixels, so clearing, reading and the clear colour change nothing.
    public void m_83954_(boolean onOsx) {}
    public void m_83956_() {}
    public void m_83963_() {}
    public void m_83931_(float r, float g, float b, float a) {}

    public void m_83930_() {
        live.remove(colorTextureId);
        colorTextureId = 0;
        m_83970_();
    }

    /** Prefix of a draw line: "[HUD]", or "[HUD offscreen#id]" while an offscreen target is bound for writing. */
    public static String hudPrefix() {
        return writing instanceof TextureTarget ? "[HUD offscreen#" + writing.colorTextureId + "]" : "[HUD]";
    }

    /** Printed name of a GL texture id. */
    public static String textureName(int id) {
        return (live.get(id) instanceof TextureTarget ? "offscreen#" : "texture#") + id;
    }
}
