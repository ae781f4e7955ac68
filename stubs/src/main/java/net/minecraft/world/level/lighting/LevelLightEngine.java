// Stand-in for Minecraft's light engine: an open flat world with no light sources, sky light fading below sea level.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;

public class LevelLightEngine {
    public LayerLightEventListener m_75814_(LightLayer layer) {
        return pos -> layer == LightLayer.BLOCK ? 0 : Math.max(0, 15 - Math.max(0, 63 - pos.m_123342_()));
    }

    public interface LayerLightEventListener {
        int m_7768_(BlockPos pos);
    }
}
