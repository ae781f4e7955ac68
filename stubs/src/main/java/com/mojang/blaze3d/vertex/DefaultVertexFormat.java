// Stand-in for Blaze3D's DefaultVertexFormat: the standard vertex layouts.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    /** Position and texture coordinates, no colour. */
    public static final VertexFormat f_85817_ = new VertexFormat(false);
    /** Position, colour, texture coordinates and light. */
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat(true);

    private DefaultVertexFormat() {}
}
