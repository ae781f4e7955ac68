package com.bridatro.dgb.client.renderer.interfaces;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;

/**
 * 所有客户端UI渲染组件的最高顶层接口。
 * 它定义了生命周期管理和渲染决策的基本契约。
 */
public interface IDgbRenderer {
    
	/**
	 * Fading widgets call this from their overlay with the pose already moved to the anchor and
	 * scaled, so drawing starts at (0,0).
	 */
	void render(GuiGraphics guiGraphics, PoseStack poseStack, float partialTick);

    /**
     * 最终渲染决策的依据。
     * @return 如果当前组件应该被渲染，则返回true；否则返回false。
     */
    boolean shouldRender();

    /**
     * 获取渲染优先级。
     * @return 渲染优先级
     */
    default int getPriority() { 
        return 0; 
    }
    
    /**
     * 获取每个渲染器的唯一ID。
     * @return 唯一的字符串ID
     */
    String getId();
    
    /**
     * 检查组件是否处于开启状态。
     * @return 如果开启，则返回true。
     */
    boolean isEnabled();

    /**
     * 设置组件的开启/关闭状态。
     * @param enabled 是否开启。
     */
    void setEnabled(boolean enabled);
}
