/*
 * Shows the player's f_36078_ through the dgb.text.xp.level key. The numeric data instead uses
 * f_36080_ times 100 against a maximum of 100, so 0.25 becomes 25.0. A null player gives N/A or
 * null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class PlayerXPVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "N/A";
        return Component.m_237110_("dgb.text.xp.level", player.f_36078_).getString();
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null) return null;
        return new NumericData(player.f_36080_ * 100.0F, 100.0);
    }
}
