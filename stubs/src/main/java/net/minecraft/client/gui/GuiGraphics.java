// Stand-in for Minecraft's GuiGraphics: the HUD drawing context; fills and text are printed after the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import org.joml.Vector3f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final MultiBufferSource.BufferSource buffers;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
        this.buffers = buffers;
    }

    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }
    public void m_280262_() { buffers.m_109911_(); }
    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }

    /** Fills the rectangle; printed as the box around its four corners after the pose. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < 4; i++) {
            Vector3f p = at(i < 2 ? x1 : x2, i % 2 == 0 ? y1 : y2);
            box[0] = Math.min(box[0], p.x); box[1] = Math.min(box[1], p.y);
            box[2] = Math.max(box[2], p.x); box[3] = Math.max(box[3], p.y);
        }
        RenderSystem.hud("fill %.1f,%.1f to %.1f,%.1f color #%08X", box[0], box[1], box[2], box[3], color);
    }

    /** Draws the text with its top-left corner at x,y and returns the x where it ends. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector3f p = at(x, y);
        RenderSystem.hud("text \"%s\" at %.1f,%.1f color #%08X", text.getString(), p.x, p.y, colorOf(text, color));
        return x + font.m_92852_(text);
    }

    /** The colour of the text's first shown part: a style colour replaces the RGB, the argument's alpha stays. */
    private static int colorOf(Component text, int color) {
        TextColor own = text.getStyle().getColor();
        if (own != null) return color & 0xFF000000 | own.m_131265_();
        if (!text.getContents().isEmpty()) return color;
        for (Component sibling : text.getSiblings()) if (!sibling.getString().isEmpty()) return colorOf(sibling, color);
        return color;
    }

    private Vector3f at(float x, float y) { return pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f()); }
}
