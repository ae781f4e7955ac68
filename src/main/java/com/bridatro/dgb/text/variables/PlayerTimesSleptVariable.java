/*
 * Reports one custom-stat counter for server players, as its decimal string and as single-value
 * numeric data; a client-side player or null gives N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class PlayerTimesSleptVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Each call reads the stat again, and nothing is cached between calls.
            return String.valueOf(serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12969_));
        }
        return "N/A";
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            return new NumericData(serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12969_));
        }
        return null;
    }
}
