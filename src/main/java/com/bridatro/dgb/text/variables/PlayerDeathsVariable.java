/*
 * Reads the stat selected by Stats.f_12988_ and Stats.f_12935_ from a ServerPlayer's m_8951_
 * stats. Only a ServerPlayer is read, so any other player gets N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class PlayerDeathsVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            return String.valueOf(serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12935_));
        }
        return "N/A";
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The one-argument NumericData sets max to the count itself. Any positive count
            // therefore gives a full bar, and zero gives 0.
            return new NumericData(serverPlayer.m_8951_().m_13017_(Stats.f_12988_, Stats.f_12935_));
        }
        return null;
    }
}
