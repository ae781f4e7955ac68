/*
 * Names the current moon phase. On the client branch, the phase number comes from m_63936_ on
 * m_6042_, fed with m_46468_. Otherwise it comes from m_46941_. Numbers 0 to 7 map to names
 * starting at Full Moon, and any other number reads Unknown.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.world.level.Level;

public class MoonPhaseVariable extends AbstractVariable {

    @Override
    public String getValue(Level level) {
        if (level == null) {
            return "N/A";
        }
        if (level.m_5776_()) {
            return getMoonPhaseName(level.m_6042_().m_63936_(level.m_46468_()));
        } else {
            return getMoonPhaseName(level.m_46941_());
        }
    }

    private String getMoonPhaseName(int phase) {
        return switch (phase) {
            case 0 -> "Full Moon";
            case 1 -> "Waning Gibbous";
            case 2 -> "Third Quarter";
            case 3 -> "Waning Crescent";
            case 4 -> "New Moon";
            case 5 -> "Waxing Crescent";
            case 6 -> "First Quarter";
            case 7 -> "Waxing Gibbous";
            default -> "Unknown";
        };
    }
}
