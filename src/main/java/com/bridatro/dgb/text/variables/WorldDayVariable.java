/*
 * Reports the current day from the level's DGBLevelData, which is read only for server levels;
 * client levels and null give N/A.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.data.DGBLevelData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class WorldDayVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return String.valueOf(DGBLevelData.get(serverLevel).getCurrentDay());
        }
        return "N/A";
    }
}
