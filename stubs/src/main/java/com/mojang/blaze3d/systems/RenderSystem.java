// Stand-in for Blaze3D's RenderSystem: the render state (shader, textures, colour, blend, matrices); draws are printed.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public final class RenderSystem {
    private static final Object[] textures = new Object[12]; // ResourceLocation or GL texture id per unit
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Set<ResourceLocation> loaded = new HashSet<>();
    private static final PoseStack modelViewStack = new PoseStack();
    private static final Matrix4f modelView = new Matrix4f();
    private static Matrix4f projection = new Matrix4f(), savedProjection = new Matrix4f();
    private static ShaderInstance shader;
    private static boolean blend;

    private RenderSystem() {}

    public static void setShaderTexture(int unit, ResourceLocation texture) { textures[unit] = texture; }
    /**
     * An id of 0 is stored as null in this stub, so a later draw prints "none"; Blaze3D stores the
     * id as given.
     */
    public static void setShaderTexture(int unit, int glId) { textures[unit] = glId == 0 ? null : glId; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Sets no blend function in this stub, unlike Blaze3D, which sets source-alpha and
     * one-minus-source-alpha blending.
     */
    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static void enableDepthTest() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }

    public static void backupProjectionMatrix() { savedProjection = new Matrix4f(projection); }
    public static void restoreProjectionMatrix() { projection = new Matrix4f(savedProjection); }
    /**
     * The sorting argument is dropped in this stub; Blaze3D keeps it alongside the matrix.
     */
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projection = new Matrix4f(matrix); }
    public static PoseStack getModelViewStack() { return modelViewStack; }
    public static void applyModelViewMatrix() { modelView.set(modelViewStack.m_85850_().m_252922_()); }

    /** Prints one draw line with the prefix of the target being written. */
    public static void hud(String format, Object... args) {
        System.out.println(RenderTarget.hudPrefix() + " " + String.format(Locale.ROOT, format, args));
    }

    /** Prints a quad; texture null means the one bound to unit 0, and a quad without vertex colour takes the shader colour. */
    public static void drawQuad(Object texture, BufferBuilder.Quad q) {
        Object tex = texture != null ? texture : textures[0];
        String name = tex == null ? "none" : tex instanceof Integer id ? RenderTarget.textureName(id) : tex.toString();
        if (tex instanceof ResourceLocation rl && loaded.add(rl)
                && RenderSystem.class.getClassLoader().getResource("assets/" + rl.m_135827_() + "/" + rl.m_135815_()) == null)
            System.out.println("[WARN] Failed to load texture: " + rl);
        int argb = q.argb() != null ? q.argb() : channel(3) << 24 | channel(0) << 16 | channel(1) << 8 | channel(2);
        hud("quad %s at %.1f,%.1f size %.1fx%.1f color #%08X", name, q.x0(), q.y0(), q.x1() - q.x0(), q.y1() - q.y0(), argb);
    }

    private static int channel(int i) { return Math.max(0, Math.min(255, (int) (shaderColor[i] * 255))); }
}
