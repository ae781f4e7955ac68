/*
 * Counts the entries in the level's player list, as text and as single-value numeric data; a null
 * level gives N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import net.minecraft.world.level.Level;

public class WorldPlayerCountVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        if (level == null) return "N/A";
        return String.valueOf(level.m_6907_().size());
    }

    @Override
    public NumericData getNumericData(Level level) {
        if (level == null) return null;
        return new NumericData(level.m_6907_().size());
    }
}
