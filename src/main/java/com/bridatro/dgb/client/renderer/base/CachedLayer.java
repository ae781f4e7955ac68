/*
 * Renders a widget once into an offscreen 256 by 256 target, then draws that texture as a quad
 * each frame, so the widget's own drawing reruns only after the layer is marked dirty. draw
 * decides whether to re-capture, limited by the supplied rate per second, then always draws the
 * stored image at the given position, scale and alpha. Capturing sends drawing to the offscreen
 * target with its own viewport and orthographic projection, then restores the main target,
 * viewport, matrices and scissor and depth state. The target is created on first use, recreated
 * when its texture id is 0, and released by close.
 */
package com.bridatro.dgb.client.renderer.base;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class CachedLayer implements AutoCloseable {
    private RenderTarget framebuffer = null;
    public final int width = 256;
    public final int height = 256;

    private long lastRenderTime = 0;
    /**
     * The most captures per second, where 0 or a negative value removes the limit.
     */
    private final Supplier<Integer> targetFpsSupplier;
    private boolean dirty = true;

    public CachedLayer(Supplier<Integer> targetFpsSupplier) {
        this.targetFpsSupplier = targetFpsSupplier;
    }

    public void draw(GuiGraphics parentGraphics, int x, int y, float scale, float alpha, Consumer<GuiGraphics> renderAction) {
        long now = System.currentTimeMillis();

        int maxFps = Math.max(0, targetFpsSupplier.get());
        // For example, 20 gives 50 ms between captures. Integer division makes any rate above 1000
        // an interval of 0 as well, meaning a capture on every dirty draw.
        long interval = (maxFps > 0) ? (1000L / maxFps) : 0;

        // A dirty layer still inside its interval keeps drawing the old image and stays dirty, so
        // the change shows on a later frame.
        if (dirty && (interval == 0 || now - lastRenderTime >= interval)) {
            captureWidget(renderAction);
            lastRenderTime = now;
            dirty = false;
        }

        drawBufferToScreen(parentGraphics, x, y, scale, alpha);
    }

    private void captureWidget(Consumer<GuiGraphics> renderAction) {
        Minecraft mc = Minecraft.m_91087_();
        RenderTarget mainTarget = mc.m_91385_();
        Window window = mc.m_91268_();

        RenderTarget target = getFramebuffer();
        target.m_83947_(true);
        target.m_83954_(Minecraft.f_91002_);

        // These states are read straight from GL, so only states that were on before the capture
        // are switched back on afterwards.
        boolean prevScissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        boolean prevDepth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);

        // The viewport and projection map one unit to one buffer pixel, with y running down from
        // the top.
        GlStateManager._viewport(0, 0, width, height);

        RenderSystem.backupProjectionMatrix();
        PoseStack modelViewStack = RenderSystem.getModelViewStack();

        // The model-view changes made for the capture are undone after the capture, before the
        // projection is restored.
        modelViewStack.m_85836_();
        modelViewStack.m_166856_();
        RenderSystem.applyModelViewMatrix();

        RenderSystem.disableScissor();
        RenderSystem.disableDepthTest();

        Matrix4f ortho = new Matrix4f()
                .setOrtho(0, width, height, 0, -1000.0F, 3000.0F);
        RenderSystem.setProjectionMatrix(ortho, VertexSorting.f_276633_);

        // A separate buffer source keeps the capture's batched geometry out of the main GUI
        // buffers. It is flushed before the target is unbound.
        MultiBufferSource.BufferSource isolatedBuffer = MultiBufferSource.m_109898_(new BufferBuilder(256));
        GuiGraphics captureGraphics = new GuiGraphics(mc, isolatedBuffer);

        try {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            renderAction.accept(captureGraphics);

            captureGraphics.m_280262_();
            isolatedBuffer.m_109911_();

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        modelViewStack.m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.restoreProjectionMatrix();

        if (prevDepth) RenderSystem.enableDepthTest();
        if (prevScissor) GlStateManager._enableScissorTest();

        target.m_83970_();
        mainTarget.m_83947_(true);

        // Gives the window-sized viewport back to the main target.
        GlStateManager._viewport(0, 0, window.m_85441_(), window.m_85442_());
    }

    private void drawBufferToScreen(GuiGraphics graphics, int x, int y, float scale, float alpha) {
        RenderTarget fb = getFramebuffer();
        fb.m_83956_();

        // Alpha comes only from the shader colour, so the opacity applies evenly to the whole
        // captured image.
        RenderSystem.setShaderTexture(0, fb.m_83975_());
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);

        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        float w = width * scale;
        float h = height * scale;
        float u0 = 0.0F;
        float u1 = 1.0F;
        // V is 1 at the top edge and 0 at the bottom because framebuffer rows are stored
        // bottom-up. Swapping them would draw the widget upside down.
        float v0 = 1.0F;
        float v1 = 0.0F;

        bufferbuilder.m_252986_(matrix4f, x, y + h, 0).m_7421_(u0, v1).m_5752_();
        bufferbuilder.m_252986_(matrix4f, x + w, y + h, 0).m_7421_(u1, v1).m_5752_();
        bufferbuilder.m_252986_(matrix4f, x + w, y, 0).m_7421_(u1, v0).m_5752_();
        bufferbuilder.m_252986_(matrix4f, x, y, 0).m_7421_(u0, v0).m_5752_();

        BufferUploader.m_231202_(bufferbuilder.m_231175_());

        // The shader colour and texture are reset so that later GUI drawing isn't tinted by this
        // alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        fb.m_83963_();
        RenderSystem.setShaderTexture(0, 0);
    }

    private RenderTarget getFramebuffer() {
        // A zero texture id counts as a lost buffer, which is freed if present and rebuilt.
        if (framebuffer == null || framebuffer.m_83975_() == 0) {
            if (framebuffer != null) framebuffer.m_83930_();
            framebuffer = new TextureTarget(width, height, true, Minecraft.f_91002_);
            framebuffer.m_83941_(width, height, Minecraft.f_91002_);
            // The clear colour is fully transparent, so empty parts of the capture blend away on
            // screen.
            framebuffer.m_83931_(0, 0, 0, 0);
            dirty = true; // Always force redraw if the buffer must be recreated
        }
        return framebuffer;
    }

    public void markDirty() {
        dirty = true;
    }

    @Override
    public void close() {
        // Frees the offscreen target if one was ever created.
        if (framebuffer != null) framebuffer.m_83930_();
    }
}
