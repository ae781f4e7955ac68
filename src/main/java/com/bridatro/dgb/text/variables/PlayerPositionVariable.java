/*
 * Prints the player's three coordinates rounded to whole numbers, so 12.6 shows as 13. It keeps no
 * state, so onEvent, save and load do nothing, and save returns an empty tag.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicVariableEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerPositionVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(Player player) {
        if (player == null) return "N/A";
        return String.format("X: %.0f, Y: %.0f, Z: %.0f", player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {}

    @Override
    public CompoundTag save() { return new CompoundTag(); }

    @Override
    public void load(CompoundTag tag) {}
}
