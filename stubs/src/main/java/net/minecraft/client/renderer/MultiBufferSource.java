// Stand-in for Minecraft's MultiBufferSource: hands out vertex buffers per render type and draws them in batches.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder); }

    /** One shared builder: asking for another render type first draws the pending batch. */
    class BufferSource implements MultiBufferSource {
        private final BufferBuilder builder;
        private RenderType pending;

        public BufferSource(BufferBuilder builder) { this.builder = builder; }

        @Override public VertexConsumer m_6299_(RenderType type) {
            if (type != pending) {
                m_109911_();
                builder.begin(VertexFormat.Mode.QUADS, type.format, type.texture);
                pending = type;
            }
            return builder;
        }

        public void m_109911_() {
            if (pending == null) return;
            pending = null;
            BufferUploader.m_231202_(builder.m_231175_());
        }
    }
}
