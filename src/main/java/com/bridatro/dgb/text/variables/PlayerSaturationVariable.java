/*
 * Shows a float food value out of 20 to one decimal, such as 5.0/20.0, and as numeric data whose
 * second value is 20.0; a null player gives N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerSaturationVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "N/A";
        return String.format("%.1f/20.0", player.m_36324_().m_38722_());
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null) return null;
        return new NumericData(player.m_36324_().m_38722_(), 20.0);
    }
}
