/*
 * Shows the player's m_21230_ value out of a fixed 20, both as text and as numeric data. A null
 * player gets a placeholder text or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerArmorVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "NA";
        return String.format("%d/20", player.m_21230_());
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null) return null;
        return new NumericData(player.m_21230_(), 20);
    }
}
