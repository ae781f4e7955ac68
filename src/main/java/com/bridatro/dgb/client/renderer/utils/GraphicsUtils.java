/*
 * Draws one textured rectangle on the GUI with a caller-chosen tint and fade. The colour is split
 * into channels and its alpha is scaled by opacity. Four vertices with matching UVs are then sent
 * through the GuiGraphics buffer and flushed straight away. Blending is enabled only for this draw
 * and disabled afterwards.
 */
package com.bridatro.dgb.client.renderer.utils;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class GraphicsUtils {

	/**
     * 在GUI上绘制一个带透明度的纹理四边形。
     * @param guiGraphics  渲染上下文
     * @param texture      目标纹理的 ResourceLocation
     * @param x            绘制的X坐标
     * @param y            绘制的Y坐标
     * @param width        纹理显示的宽度
     * @param height       纹理显示的高度
     * @param argbColor    基础颜色和透明度，格式为 0xAARRGGBB
     * @param opacity      本次渲染的透明度乘数 (0.0f to 1.0f)
     */
	 public static void drawTexturedQuad(GuiGraphics guiGraphics, ResourceLocation texture, float x, float y, float width, float height, int argbColor, float opacity) {
        // 1. 设置当前要使用的纹理
        RenderSystem.setShaderTexture(0, texture);
        // 2. 启用混合模式，这对于处理透明度至关重要
        RenderSystem.enableBlend();
        // 3. 使用标准的混合算法
        RenderSystem.defaultBlendFunc();

        // 4. 准备顶点构造器
        VertexConsumer vertexConsumer = guiGraphics.m_280091_().m_6299_(
                RenderType.m_110497_(texture)
        );
        // Taken from the same pose stack that OVERLAY translates and scales, so x, y, width and
        // height are in the widget's local units.
        Matrix4f matrix = guiGraphics.m_280168_().m_85850_().m_252922_();

        // 5. 定义UV坐标（默认是从左上角(0,0)到右下角(1,1)）
        float u0 = 0.0f, v0 = 0.0f;
        // UVs span the whole texture. v0 goes on the two top vertices and v1 on the two bottom
        // ones, so the texture's top row lands on the rectangle's top edge.
        float u1 = 1.0f, v1 = 1.0f;

        // 6. 解析传入的ARGB颜色
        int r = (argbColor >> 16) & 0xFF;
        // Shifting and masking with 0xFF pulls each byte out of 0xAARRGGBB. For example,
        // 0x80FF8000 gives r 255, g 128, b 0 and alpha 128; the mask keeps the sign bit from
        // leaking into the alpha.
        int g = (argbColor >> 8) & 0xFF;
        int b = (argbColor) & 0xFF;
        // 如果颜色是0xFFFFFF这种不带alpha的格式，我们假定它是不透明的
        int baseAlpha = (argbColor >> 24) & 0xFF;
        // A colour written as 0xRRGGBB has a zero alpha byte, so it is treated as opaque: 0xFFFFFF
        // becomes alpha 255, while argbColor 0 keeps alpha 0. The opacity product is then
        // truncated rather than rounded, so alpha 255 at opacity 0.5 gives 127.
        if (baseAlpha == 0 && (argbColor & 0xFFFFFF) != 0) {
            baseAlpha = 255; 
        }
        // 应用额外的透明度乘数
        int finalAlpha = (int) (baseAlpha * opacity);
        
        // 光照是在GUI中通常保持默认最大值
        int light = 0xF000F0;

        // 7. 发送四个顶点来构成矩形
        // 左下角
        vertexConsumer.m_252986_(matrix, x, y + height, 0.0F).m_6122_(r, g, b, finalAlpha).m_7421_(u0, v1).m_85969_(light).m_5752_();
        // 右下角
        vertexConsumer.m_252986_(matrix, x + width, y + height, 0.0F).m_6122_(r, g, b, finalAlpha).m_7421_(u1, v1).m_85969_(light).m_5752_();
        // 右上角
        vertexConsumer.m_252986_(matrix, x + width, y, 0.0F).m_6122_(r, g, b, finalAlpha).m_7421_(u1, v0).m_85969_(light).m_5752_();
        // 左上角
        vertexConsumer.m_252986_(matrix, x, y, 0.0F).m_6122_(r, g, b, finalAlpha).m_7421_(u0, v0).m_85969_(light).m_5752_();

        // 8. 将所有批处理的渲染命令提交执行
        guiGraphics.m_280262_();

        // 9. 重置渲染状态
        RenderSystem.disableBlend();
    }
}
