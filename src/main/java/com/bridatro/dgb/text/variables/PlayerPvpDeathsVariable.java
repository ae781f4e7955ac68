/*
 * Counts PLAYER_DEATH_BY_PLAYER events in one long held by this instance and persists it in a tag
 * under PvpDeaths. The count does not depend on the player argument. PlayerPvpKdrVariable parses
 * getValue back into a number, so the text must stay a plain integer.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicVariableEvent;
import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerPvpDeathsVariable extends AbstractPlayerVariable {
    private static final String KEY_PVP_DEATHS = "PvpDeaths";
    private long pvpDeaths = 0;

    @Override
    public String getValue(@Nullable Player player) {
        return String.valueOf(pvpDeaths);
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        // The second value equals the count when it is positive and is 0.0 otherwise.
        return new NumericData(pvpDeaths, pvpDeaths > 0 ? pvpDeaths : 0.0);
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {
        if (event == DynamicVariableEvent.PLAYER_DEATH_BY_PLAYER) {
            pvpDeaths++;
        }
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_(KEY_PVP_DEATHS, this.pvpDeaths);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        // A tag without the key leaves the current count unchanged instead of resetting it to 0.
        if (tag.m_128441_(KEY_PVP_DEATHS)) {
            this.pvpDeaths = tag.m_128454_(KEY_PVP_DEATHS);
        }
    }
}
