// Stand-in for Minecraft's biome source: four biomes laid out in 200-block squares around the spawn.
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    private static final List<ResourceKey<Biome>> KEYS = List.of(key("plains"), key("forest"), key("desert"), key("ocean"));
    private static final MappedRegistry<Biome> REGISTRY = new MappedRegistry<>(Registries.f_256952_);
    public static final RegistryAccess REGISTRY_ACCESS;
    static {
        KEYS.forEach(k -> REGISTRY.register(k, new Biome()));
        REGISTRY_ACCESS = RegistryAccess.of(REGISTRY);
    }

    private Biomes() {}

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(Registries.f_256952_, new ResourceLocation("minecraft", name));
    }

    /**
     * Minecraft's Biomes only declares keys; this lookup is the stub's own: x=250, z=450 gives
     * 1+2*2=5, and 5 mod 4 is 1, so forest.
     */
    public static Holder<Biome> at(BlockPos pos) {
        int index = Math.floorMod(Math.floorDiv(pos.m_123341_(), 200) + 2 * Math.floorDiv(pos.m_123343_(), 200), KEYS.size());
        return REGISTRY.holder(KEYS.get(index));
    }
}
