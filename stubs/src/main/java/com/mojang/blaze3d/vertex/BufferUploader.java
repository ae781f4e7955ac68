// Stand-in for Blaze3D's BufferUploader: "uploads" a finished buffer, i.e. prints its quads.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public final class BufferUploader {
    private BufferUploader() {}

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        for (BufferBuilder.Quad q : buffer.quads()) RenderSystem.drawQuad(buffer.texture(), q);
    }
}
