// Stand-in for Minecraft's LightLayer: block light or sky light.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
