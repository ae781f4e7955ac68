/*
 * Shows two player values halved, as current over maximum to one decimal, and exposes the same
 * pair as HEARTS numeric data; for example, 17 and 20 give 8.5/10.0. A null player gives N/A or
 * null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerHealthVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "N/A";
        return String.format("%.1f/%.1f", player.m_21223_() / 2.0, player.m_21233_() / 2.0);
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null) return null;
        return new NumericData(player.m_21223_() / 2.0, player.m_21233_() / 2.0, Unit.HEARTS);
    }
}
