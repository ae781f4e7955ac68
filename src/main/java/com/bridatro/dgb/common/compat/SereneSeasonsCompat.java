package com.bridatro.dgb.common.compat;

import com.bridatro.dgb.text.DynamicTextRegistry;

import net.minecraftforge.fml.ModList;

/**
 * Handles registration of dynamic variables that depend on the Serene Seasons mod.
 */
public class SereneSeasonsCompat {

    /**
     * Checks if Serene Seasons is loaded and, if so, registers its variables.
     */
    public static void initialize() {
        // The mod check comes first so SereneSeasonsVariable, which needs Serene Seasons classes,
        // is only touched when that mod is present.
        if (ModList.get().isLoaded("sereneseasons")) {
            register();
        }
    }

    /**
     * Performs the actual registration of the Serene Seasons variables.
     */
    private static void register() {
        DynamicTextRegistry.register("world.season", new SereneSeasonsVariable.SeasonName());
        DynamicTextRegistry.register("world.season.subseason", new SereneSeasonsVariable.SubSeasonName());
        DynamicTextRegistry.register("world.season.day", new SereneSeasonsVariable.DayOfSeason());
    }
}
