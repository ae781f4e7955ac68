/*
 * Produces a tick-based opacity envelope for HUD renderers. startFadeCycle loads a countdown from
 * the configured durations, tickFade lowers it by one per call, and getOpacity maps the ticks left
 * to alpha by phase. shouldRender stays false until a cycle has been started.
 */
package com.bridatro.dgb.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.dgb.client.renderer.interfaces.IFadeable;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.config.DgbConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * An abstract base class for renderers that use the standard fade-in, hold, and fade-out lifecycle.
 */
public abstract class AbstractFadingRenderer extends AbstractDgbRenderer implements IFadeable {

    /**
     * Ticks left in the cycle. It counts down to zero and stays there.
     */
    protected int fadeTime = 0;
    protected int fadeInTime;
    protected int stayTime;
    protected int fadeOutTime;

    // Default positional fields
    protected int x = 0;
    protected int y = 0;
    protected float scale = 1.0f;
    protected AnchorPoint anchor = AnchorPoint.TOP_LEFT;
    protected int color = -1;

    protected AbstractFadingRenderer(String id) {
        super(id);
    }

    public void startFadeCycle() {
        // Config values are multiplied by 20, so they are read as seconds at 20 ticks each.
        this.fadeInTime = (int) (DgbConfig.VISUALS.FADE_IN_DURATION.get() * 20);
        this.stayTime = (int) (DgbConfig.VISUALS.DISPLAY_DURATION.get() * 20);
        this.fadeOutTime = (int) (DgbConfig.VISUALS.FADE_OUT_DURATION.get() * 20);
        this.fadeTime = this.fadeInTime + this.stayTime + this.fadeOutTime;
    }

    @Override
    public void tickFade() {
        if (this.fadeTime > 0) {
            this.fadeTime--;
        }
    }

    @Override
    public float getOpacity() {
        if (this.fadeTime <= 0) return 0.0f;
        
        float remaining = this.fadeTime;
        int alpha = 255;

        // Ticks left above fadeOut plus stay means fade-in, and ticks at or below fadeOut means
        // fade-out. Anything between keeps full alpha. With 20/60/20 ticks, fadeTime 90 gives 10
        // elapsed ticks and alpha 127.
        if (this.fadeTime > this.fadeOutTime + this.stayTime) {
            float fadeInElapsed = (this.fadeInTime + this.stayTime + this.fadeOutTime) - remaining;
            alpha = (int) (fadeInElapsed * 255.0f / this.fadeInTime);
        } else if (this.fadeTime <= this.fadeOutTime) {
            // At fadeTime 10 of a 20-tick fade-out, alpha is 127.
            alpha = (int) (remaining * 255.0f / this.fadeOutTime);
        }

        // Bounds alpha to the range 0 to 255 before it is normalised.
        alpha = Mth.m_14045_(alpha, 0, 255);
        return alpha / 255.0f;
    }

    @Override
    public boolean isFadingActive() {
        return this.fadeTime > 0;
    }

    /**
     * This method must be implemented by subclasses to provide the rendering logic.
     */
    @Override
    public abstract void render(GuiGraphics graphics, PoseStack poseStack, float partialTick);

    @Override
    public boolean shouldRender() {
        return this.enabled && this.isFadingActive();
    }
}
