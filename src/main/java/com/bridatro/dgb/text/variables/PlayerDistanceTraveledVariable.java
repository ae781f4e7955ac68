/*
 * Reports a server player's total travel in whole blocks by summing twelve custom-stat counters
 * and dividing by 100. The text and numeric paths both use getTotalDistanceInBlocks. Anything that
 * is not a ServerPlayer, null included, gives N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class PlayerDistanceTraveledVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Rounds to no decimals, so a summed total of 12345 becomes 123.45 and shows as 123.
            return String.format("%.0f", getTotalDistanceInBlocks(serverPlayer));
        }
        return "N/A";
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            double distance = getTotalDistanceInBlocks(serverPlayer);
            // The second value repeats the distance when it is positive and is 0 otherwise.
            return new NumericData(distance, distance > 0 ? distance : 0, Unit.BLOCKS);
        }
        return null;
    }

    /**
     * Each counter is read from the same stat holder with the custom-stat type Stats.f_12988_. The
     * sum is kept in a long, so adding the twelve int reads cannot overflow.
     */
    private double getTotalDistanceInBlocks(ServerPlayer player) {
        long totalCentimeters = 0;
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12994_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12995_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12996_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12924_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12998_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_13000_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_13003_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_13002_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_13005_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_13004_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12925_);
        totalCentimeters += player.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12923_);
        // Divides by 100.0 rather than 100 so the result keeps its fraction.
        return totalCentimeters / 100.0;
    }
}
