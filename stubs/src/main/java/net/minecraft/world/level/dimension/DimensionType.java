// Stand-in for Minecraft's DimensionType: the overworld's eight-day moon cycle.
package net.minecraft.world.level.dimension;

public class DimensionType {
    public int m_63936_(long dayTime) {
        return (int) Math.floorMod(dayTime / 24000L, 8L);
    }
}
