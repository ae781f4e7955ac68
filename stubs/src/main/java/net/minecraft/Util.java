// Stand-in for Minecraft's Util: the description (translation key) helper.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class Util {
    /** E.g. ("biome", minecraft:dark/forest) gives "biome.minecraft.dark.forest". */
    public static String m_137492_(String type, ResourceLocation id) {
        return type + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }
}
