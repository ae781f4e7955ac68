/*
 * Reduces the level's time to a position within a 24000-tick cycle and formats it with
 * NumberUtil.toTime.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.NumberUtil;

import net.minecraft.world.level.Level;

public class WorldTimeVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        if (level == null) return "N/A";
        // For example, 30000 becomes 6000 before formatting.
        int timeOfDay = (int)(level.m_46468_() % 24000L);
        return NumberUtil.toTime(timeOfDay);
    }
}
