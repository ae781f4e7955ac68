/*
 * Maps two level flags to Thundering, Raining or Clear. m_46470_ is tested before m_46471_, so
 * when both hold the result is Thundering. Server levels are read directly, and a null level gives
 * N/A.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class WorldWeatherVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            if (serverLevel.m_46470_()) return "Thundering";
            if (serverLevel.m_46471_()) return "Raining";
            return "Clear";
        }
        // Other levels are read only on the client side; otherwise N/A.
        if (level != null && level.m_5776_()) {
            if (level.m_46470_()) return "Thundering";
            if (level.m_46471_()) return "Raining";
            return "Clear";
        }
        return "N/A";
    }
}
