/*
 * Computes a server player's kill-to-death ratio from two custom-stat counters, which the text and
 * numeric paths read the same way; other players and null give N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class PlayerKDRVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            int kills = serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12936_);
            int deaths = serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12935_);
            // With no deaths the ratio would divide by zero, so the kill count itself is reported
            // as an integer, for example 7. Otherwise 7 kills over 2 deaths prints 3.50.
            if (deaths == 0) return String.valueOf(kills);
            return String.format("%.2f", (double) kills / deaths);
        }
        return "N/A";
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            int kills = serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12936_);
            int deaths = serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12935_);
            if (deaths == 0) return new NumericData(kills);
            // The numeric data holds the unrounded ratio, which is 3.5 in the same example.
            return new NumericData((double) kills / deaths);
        }
        return null;
    }
}
