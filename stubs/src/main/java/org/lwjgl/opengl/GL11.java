// Stand-in for LWJGL's GL11: the GPU is a device, so only the enabled/disabled capability flags are kept.
package org.lwjgl.opengl;

import java.util.HashSet;
import java.util.Set;

public final class GL11 {
    public static final int GL_SCISSOR_TEST = 0x0C11, GL_DEPTH_TEST = 0x0B71;
    private static final Set<Integer> enabled = new HashSet<>();

    private GL11() {}

    public static void glEnable(int cap) { enabled.add(cap); }
    public static void glDisable(int cap) { enabled.remove(cap); }
    public static boolean glIsEnabled(int cap) { return enabled.contains(cap); }
}
