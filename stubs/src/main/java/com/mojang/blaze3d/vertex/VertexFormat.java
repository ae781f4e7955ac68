// Stand-in for Blaze3D's VertexFormat: the layout of a vertex; only whether it carries a colour matters here.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }

    final boolean hasColor;

    public VertexFormat(boolean hasColor) { this.hasColor = hasColor; }
}
