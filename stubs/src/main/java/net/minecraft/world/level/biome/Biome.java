// Stand-in for Minecraft's Biome: the stand-in world names its biomes by key only.
package net.minecraft.world.level.biome;

public class Biome {
}
