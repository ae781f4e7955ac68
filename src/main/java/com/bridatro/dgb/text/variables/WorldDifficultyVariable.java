/*
 * Returns the display component of the level's difficulty as a string, or N/A for a null level.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.world.level.Level;

public class WorldDifficultyVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        if (level == null) return "N/A";
        return level.m_46791_().m_19033_().getString();
    }
}
