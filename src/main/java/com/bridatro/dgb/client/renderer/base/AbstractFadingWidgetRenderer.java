/*
 * Adds per-widget display modes and anchored, scaled HUD placement on top of the fade lifecycle.
 * Each subclass names its DisplayMode config entry. shouldRender and activateDisplay read that
 * entry on every call, so a config change takes effect immediately. OVERLAY is the HUD callback:
 * it checks shouldRender, moves and scales the origin, then hands drawing to the subclass render.
 */
package com.bridatro.dgb.client.renderer.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 所有可独立开关、可在HUD上渐变展示的UI组件的通用基类。
 * 它统一处理开关状态、配置项和HUD覆盖层的渲染。
 */
public abstract class AbstractFadingWidgetRenderer extends AbstractFadingRenderer {

    protected AbstractFadingWidgetRenderer(String id) {
        super(id);
    }

    /**
     * 所有子类必须实现此方法，以提供它们对应的配置项。
     * @return 对应的枚举配置值
     */
    protected abstract ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig();

    /**
     * HUD覆盖层：按锚点定位并缩放后，调用子类的 render 进行绘制。
     */
    public final IGuiOverlay OVERLAY = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        // 1. 如果组件标记为不应渲染，则提前退出
        if (!shouldRender()) {
            return;
        }

        // 2. 将需要缩放/定位的渲染逻辑包裹起来
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        final Minecraft mc = Minecraft.m_91087_();

        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();
        
        // 根据锚点计算最终渲染位置
        int finalX = anchor.getX(screenW, this.x);
        // The anchor combines the stored x and y offsets with the window size to get a screen
        // position. Subclass drawing is then measured from that point, in units multiplied by
        // scale.
        int finalY = anchor.getY(screenH, this.y);

        // 所有的渲染逻辑都以(finalX, finalY)作为新的(0,0)原点
        poseStack.m_252880_(finalX, finalY, 0.0F);
        poseStack.m_85841_(this.scale, this.scale, 1.0f);
        
        // 3. 调用子类实现的、纯粹的渲染逻辑
        render(guiGraphics, poseStack, partialTick);

        poseStack.m_85849_();
    };

    @Override
    public boolean shouldRender() {
        DGBConfig.DisplayMode mode = getDisplayModeConfig().get();
        // OFF hides the widget even while a fade is running. ON_DAY_CHANGE shows it only during a
        // fade. TOGGLEABLE shows it while enabled or during a fade, whereas the base class needs
        // both.
        if (mode == DGBConfig.DisplayMode.OFF) {
            return false;
        }

        // 根据该组件的显示模式决定最终结果
    	return (mode == DGBConfig.DisplayMode.ON_DAY_CHANGE && isFadingActive()) ||
    		       (mode == DGBConfig.DisplayMode.TOGGLEABLE && (enabled || isFadingActive()));
    }
    
    @Override
    public void activateDisplay() {
        DGBConfig.DisplayMode mode = getDisplayModeConfig().get();
        // 对于TOGGLEABLE模式，只有在其常规开关(enabled)为false时，才允许触发渐变。
        // 如果它已经是常开状态，就没必要再执行一次动画了。
        if (mode == DGBConfig.DisplayMode.TOGGLEABLE && this.enabled) {
            return;
        }

        // In ON_DAY_CHANGE, in OFF, and in TOGGLEABLE while disabled, the cycle is restarted, so a
        // call during a running fade resets it to the start of fade-in. In OFF the timer still
        // counts down, though nothing is drawn.
        super.activateDisplay();
    }
}
