package com.bridatro.dgb.client.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.dgb.client.renderer.AbstractDgbRenderer;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Abstract base class for persistent, non-fading widget renderers.
 * This provides the foundational logic for anchoring and scaling, without any time-based fade logic.
 * It is designed for HUD elements that are either on or off.
 *
 * @see com.bridatro.dgb.client.renderer.AbstractFadingRenderer for the fading variant.
 */
public abstract class AbstractWidgetRenderer extends AbstractDgbRenderer {

    /**
     * These are the same defaults as AbstractFadingRenderer. A color of -1 sets every bit of the
     * colour int.
     */
    protected int x = 0;
    protected int y = 0;
    protected float scale = 1.0f;
    protected AnchorPoint anchor = AnchorPoint.TOP_LEFT;
    protected int color = -1;

    protected AbstractWidgetRenderer(String id) {
        super(id);
    }

    @Override
    public abstract void loadConfig();

    @Override
    public void render(GuiGraphics graphics, PoseStack poseStack, float partialTick) {
        // Checked before the first poseStack call, so a hidden widget leaves the stack untouched.
        if (!shouldRender()) {
            return;
        }

        // Paired with the final poseStack call at the end of this method. Calls added between the
        // two stay inside the pair.
        poseStack.m_85836_();

        Minecraft mc = Minecraft.m_91087_();
        // Read on every call rather than cached, so anchoring follows size changes between frames.
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Calculate the final position based on anchor point and offset
        int finalX = anchor.getX(screenWidth, x);
        // Translation comes before scaling below. The x and y offsets are therefore in unscaled
        // screen units, and only the widget's own content is scaled.
        int finalY = anchor.getY(screenHeight, y);

        // Translate to the calculated position
        poseStack.m_252880_(finalX, finalY, 0.0f);

        // Apply scaling to the current transformation
        poseStack.m_85841_(scale, scale, 1.0f);

        // Call the subclass's specific rendering logic
        renderWidget(graphics, poseStack, partialTick);

        poseStack.m_85849_();
    }

    /**
     * Renders the widget's content. This method is called within a correctly
     * transformed matrix stack.
     *
     * @param graphics   The {@link GuiGraphics} instance for drawing.
     * @param poseStack  The {@link PoseStack} instance, already translated and scaled.
     * @param partialTick The partial tick time for smooth animations.
     */
    protected abstract void renderWidget(GuiGraphics graphics, PoseStack poseStack, float partialTick);
}
