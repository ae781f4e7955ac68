package com.bridatro.dgb.common.compat;

import com.bridatro.dgb.text.variables.AbstractVariable;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.world.level.Level;

import sereneseasons.api.season.ISeasonState;
import sereneseasons.api.season.SeasonHelper;

/**
 * Provides dynamic text variables for the Serene Seasons mod.
 * This class is safe to call only if the Serene Seasons mod is confirmed to be present.
 */
public class SereneSeasonsVariable {

    /**
     * Turns an underscore-separated constant into title case, e.g. "EARLY_SPRING" becomes "Early
     * Spring". Each part must be non-empty, since substring(0, 1) throws on an empty part.
     */
    private static String formatName(String name) {
        return Arrays.stream(name.split("_"))
                .map(word -> word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase())
                .collect(Collectors.joining(" "));
    }

    /**
     * Provides the formatted name of the current Sub-Season.
     */
    public static class SubSeasonName extends AbstractVariable {
        @Override
        public String getValue(Level level) {
            // A null level gives the placeholder "N/A" without asking Serene Seasons for any
            // state; the other two variables do the same.
            if (level == null) return "N/A";
            ISeasonState seasonState = SeasonHelper.getSeasonState(level);
            return formatName(seasonState.getSubSeason().name());
        }
    }

    /**
     * Provides the formatted name of the current Season.
     */
    public static class SeasonName extends AbstractVariable {
        @Override
        public String getValue(Level level) {
            if (level == null) return "N/A";
            ISeasonState seasonState = SeasonHelper.getSeasonState(level);
            return formatName(seasonState.getSeason().name());
        }
    }

    /**
     * Provides the current day number within the Serene Seasons cycle.
     */
    public static class DayOfSeason extends AbstractVariable {
        @Override
        public String getValue(Level level) {
            if (level == null) return "N/A";
            ISeasonState seasonState = SeasonHelper.getSeasonState(level);
            return String.valueOf(seasonState.getDay());
        }
    }
}
