/*
 * Runs a timed show-stay-hide lifecycle for a HUD element. startFadeCycle reads three phase
 * lengths from DGBConfig and sets a countdown, tickFade lowers it by one per call, and getOpacity
 * turns the remaining count into an eased alpha. Nothing fades until activateDisplay or
 * startFadeCycle has been called. Once the count reaches zero, opacity falls back to the enabled
 * flag. The position, scale, anchor and colour fields are left for subclasses to use when drawing.
 */
package com.bridatro.dgb.client.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.dgb.client.renderer.interfaces.IFadeable;
import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.client.renderer.utils.Easing;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * 一个通用的、基于渐显-停留-渐隐(Show-Stay-Hide)生命周期的渲染层基类。
 * 它为具有时间生命周期的UI元素提供了核心功能。
 */
public abstract class AbstractFadingRenderer extends AbstractDgbRenderer implements IFadeable {

    /**
     * Remaining ticks of the whole cycle, counting down to zero; zero means no fade is running.
     */
    protected int fadeTime = 0;
    protected int fadeInTime;
    protected int stayTime;
    protected int fadeOutTime;

    protected int x = 0;
    protected int y = 0;
    protected float scale = 1.0f;
    protected AnchorPoint anchor = AnchorPoint.TOP_LEFT;
    protected int color = 0xFFFFFFFF;

    protected AbstractFadingRenderer(String id) {
        super(id);
    }

    /**
     * 触发渲染显示的"信号"。
     */
    public void activateDisplay() {
        // 直接开启渐显-停留-渐隐生命周期。
        startFadeCycle();
    }

    public void startFadeCycle() {
        // Each configured duration is multiplied by 20 and truncated, e.g. 0.5 gives 10 and 2.0
        // gives 40. Calling this again mid-cycle restarts from the beginning of fade-in.
        this.fadeInTime = (int) (DGBConfig.VISUALS.FADE_IN_DURATION.get() * 20.0);
        this.stayTime = (int) (DGBConfig.VISUALS.DISPLAY_DURATION.get() * 20.0);
        this.fadeOutTime = (int) (DGBConfig.VISUALS.FADE_OUT_DURATION.get() * 20.0);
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
        if (isFadingActive()) {
            final float maxOpacity = DGBConfig.VISUALS.MAX_OPACITY.get().floatValue();
            float opacity;
            int totalDuration = this.fadeInTime + this.stayTime + this.fadeOutTime;
            // With fadeIn 10, stay 40 and fadeOut 10, the count starts at 60. At 55 it is in
            // fade-in with progress (60-55)/10 = 0.5, at 30 it is in the stay phase, and at 5 it
            // is in fade-out with progress 0.5, falling toward 0. A zero fadeInTime or fadeOutTime
            // is never divided by, because its branch cannot be reached while fadeTime is above
            // zero.
            if (this.fadeTime > this.stayTime + this.fadeOutTime) {
                float progress = (float)(totalDuration - this.fadeTime) / this.fadeInTime;
                opacity = Easing.get(DGBConfig.VISUALS.FADE_IN_TYPE.get(), progress);
            } else if (this.fadeTime > this.fadeOutTime) {
                opacity = 1.0f;
            } else {
                float progress = (float)this.fadeTime / this.fadeOutTime;
                opacity = Easing.get(DGBConfig.VISUALS.FADE_OUT_TYPE.get(), progress);
            }
            // The configured maximum scales every phase, so even the stay phase only reaches
            // MAX_OPACITY.
            return Mth.m_14036_(opacity * maxOpacity, 0.0f, 1.0f);
        }
        // 在非渐变状态下，根据其常规的enabled状态返回0或1
        return this.enabled ? 1.0f : 0.0f;
    }
    
    @Override
    public boolean isFadingActive() {
    	return fadeTime > 0;
    }

    @Override
    public abstract void render(GuiGraphics guiGraphics, PoseStack poseStack, float partialTick);

    @Override
    public boolean shouldRender() {
        return this.enabled && isFadingActive();
    }
}
