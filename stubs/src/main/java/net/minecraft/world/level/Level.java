// Stand-in for Minecraft's Level: a world with its time, weather, difficulty, spawn, biomes, light and players.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.lighting.LevelLightEngine;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected Difficulty difficulty = Difficulty.NORMAL;
    protected BlockPos spawnPos = new BlockPos(0, 64, 0);
    private final boolean clientSide;
    private final DimensionType dimensionType = new DimensionType();
    private final LevelLightEngine lightEngine = new LevelLightEngine();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    /**
     * Rain and thunder are plain flags here; Minecraft reports rain when the rain level is above
     * 0.2 and thunder when the thunder level is above 0.9.
     */
    public boolean m_46471_() { return raining; }
    public boolean m_46470_() { return thundering; }
    public Difficulty m_46791_() { return difficulty; }
    public BlockPos m_220360_() { return spawnPos; }
    public boolean m_5776_() { return clientSide; }
    public DimensionType m_6042_() { return dimensionType; }
    public LevelLightEngine m_5518_() { return lightEngine; }
    public int m_46941_() { return dimensionType.m_63936_(dayTime); }
    /**
     * Picks from the fixed layout in Biomes, not from the world's generated biomes.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return Biomes.at(pos); }
    public RegistryAccess m_9598_() { return Biomes.REGISTRY_ACCESS; }

    public abstract List<? extends Player> m_6907_();
}
