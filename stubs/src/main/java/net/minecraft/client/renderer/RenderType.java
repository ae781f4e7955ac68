// Stand-in for Minecraft's RenderType: a batch kind (vertex format and texture) that quads are drawn with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<ResourceLocation, RenderType> byTexture = new HashMap<>();
    final VertexFormat format;
    final ResourceLocation texture;

    private RenderType(VertexFormat format, ResourceLocation texture) {
        this.format = format;
        this.texture = texture;
    }

    /** Coloured, lit quads with the given texture. */
    public static RenderType m_110497_(ResourceLocation texture) {
        return byTexture.computeIfAbsent(texture, t -> new RenderType(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, t));
    }
}
