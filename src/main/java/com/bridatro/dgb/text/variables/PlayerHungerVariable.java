/*
 * Shows an integer food value out of a fixed 20, as text such as 14/20 and as numeric data whose
 * second value is 20.0; a null player gives N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerHungerVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "N/A";
        return String.format("%d/20", player.m_36324_().m_38702_());
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null) return null;
        return new NumericData(player.m_36324_().m_38702_(), 20.0);
    }
}
