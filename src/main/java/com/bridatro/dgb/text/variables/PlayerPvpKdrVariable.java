/*
 * Divides the counts held by the variables registered as combat.pvp.kills and combat.pvp.deaths,
 * which are looked up through DynamicTextRegistry on every call. It keeps no counts of its own and
 * parses their getValue text back into longs, so both must print plain integers. If either
 * variable is missing, the result is N/A or null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicTextRegistry;
import com.bridatro.dgb.text.data.NumericData;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class PlayerPvpKdrVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(@Nullable Player player) {
        // The casts need those names to hold PlayerPvpKillsVariable and PlayerPvpDeathsVariable
        // instances; any other type registered there throws ClassCastException when the present
        // Optional is mapped.
        Optional<PlayerPvpKillsVariable> killsVarOpt = DynamicTextRegistry.getVariable("combat.pvp.kills").map(v -> (PlayerPvpKillsVariable) v);
        Optional<PlayerPvpDeathsVariable> deathsVarOpt = DynamicTextRegistry.getVariable("combat.pvp.deaths").map(v -> (PlayerPvpDeathsVariable) v);

        if (killsVarOpt.isPresent() && deathsVarOpt.isPresent()) {
            long kills = Long.parseLong(killsVarOpt.get().getValue(player));
            long deaths = Long.parseLong(deathsVarOpt.get().getValue(player));
            // Zero deaths reports the kill count as an integer. Otherwise 5 kills over 2 deaths
            // gives 2.50, and the numeric path returns 2.5 unrounded.
            if (deaths == 0) return String.valueOf(kills);
            return String.format("%.2f", (double) kills / deaths);
        }
        return "N/A";
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        Optional<PlayerPvpKillsVariable> killsVarOpt = DynamicTextRegistry.getVariable("combat.pvp.kills").map(v -> (PlayerPvpKillsVariable) v);
        Optional<PlayerPvpDeathsVariable> deathsVarOpt = DynamicTextRegistry.getVariable("combat.pvp.deaths").map(v -> (PlayerPvpDeathsVariable) v);

        if (killsVarOpt.isPresent() && deathsVarOpt.isPresent()) {
            long kills = Long.parseLong(killsVarOpt.get().getValue(player));
            long deaths = Long.parseLong(deathsVarOpt.get().getValue(player));
            if (deaths == 0) return new NumericData(kills);
            return new NumericData((double) kills / deaths);
        }
        return null;
    }
}
