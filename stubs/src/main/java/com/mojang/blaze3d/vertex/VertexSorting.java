// Stand-in for Blaze3D's VertexSorting: how translucent vertices are ordered (nothing is sorted here).
package com.mojang.blaze3d.vertex;

public final class VertexSorting {
    public static final VertexSorting f_276633_ = new VertexSorting();

    private VertexSorting() {}
}
