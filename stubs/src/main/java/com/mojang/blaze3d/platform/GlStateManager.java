// Stand-in for Blaze3D's GlStateManager: low-level GL state (viewport, scissor flag).
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public final class GlStateManager {
    private static final int[] viewport = new int[4];

    private GlStateManager() {}

    public static void _viewport(int x, int y, int width, int height) {
        viewport[0] = x; viewport[1] = y; viewport[2] = width; viewport[3] = height;
    }

    public static void _enableScissorTest() { GL11.glEnable(GL11.GL_SCISSOR_TEST); }
}
