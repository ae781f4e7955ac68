// Stand-in for Blaze3D's BufferBuilder: gathers vertices; every four ended vertices make one recorded quad.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** A quad's transformed bounding box and its vertex colour (null: none, the shader colour applies). */
    public record Quad(float x0, float y0, float x1, float y1, Integer argb) {}
    /** Finished quads; texture null means the shader texture bound when drawn. */
    public record RenderedBuffer(List<Quad> quads, Object texture) {}

    private final List<Quad> quads = new ArrayList<>();
    private final float[] xs = new float[4], ys = new float[4];
    private int count;
    private float x, y;
    private Integer color, firstColor;
    private VertexFormat format;
    private Object texture;
    private boolean building;

    /**
     * The capacity is ignored in this stub; Blaze3D allocates a byte buffer sized from it.
     */
    public BufferBuilder(int capacity) {}

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { begin(mode, format, null); }

    /** Begins a buffer whose quads use the given texture (a render type's). */
    public void begin(VertexFormat.Mode mode, VertexFormat format, Object texture) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        this.format = format;
        this.texture = texture;
        quads.clear();
        count = 0;
    }

    @Override public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        this.x = p.x;
        this.y = p.y;
        color = null;
        return this;
    }

    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) {
        color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
        return this;
    }

    /**
     * Texture coordinates and light are discarded in this stub, unlike Blaze3D, which writes them
     * into the vertex data.
     */
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_85969_(int packedLight) { return this; }

    @Override public void m_5752_() {
        if (!building) throw new IllegalStateException("Not building!");
        if (count == 0) firstColor = color;
        xs[count] = x;
        ys[count] = y;
        if (++count < 4) return;
        count = 0;
        float x0 = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3])), x1 = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
        float y0 = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3])), y1 = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
        quads.add(new Quad(x0, y0, x1, y1, format.hasColor ? firstColor : null));
    }

    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer(List.copyOf(quads), texture);
    }
}
