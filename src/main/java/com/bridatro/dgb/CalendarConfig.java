/*
 * Declares the calendar's settings as a Forge config spec with two sections. The "general" section
 * holds the on/off switches and the starting date, and the "calendar" section holds the month and
 * weekday layout. Every entry is defined in one static initializer on a shared builder, and
 * CALENDAR_SPEC is built last so it contains them all; the renderer reads the values through
 * get().
 */
package com.bridatro.dgb;

import net.minecraftforge.common.ForgeConfigSpec;

public class CalendarConfig {

    /**
     * Shared builder; each define call adds its entry to whichever section was pushed most
     * recently.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec CALENDAR_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_CALENDAR;

    public static final ForgeConfigSpec.BooleanValue ONLY_CALENDAR;
    
    public static final ForgeConfigSpec.IntValue INITAL_YEAR;

    public static final ForgeConfigSpec.IntValue INITAL_MONTH;

    public static final ForgeConfigSpec.IntValue INITAL_DAY;

    public static final ForgeConfigSpec.ConfigValue<String> MONTH_NAMES;

    public static final ForgeConfigSpec.ConfigValue<String> MONTH_DAY_COUNTS;

    public static final ForgeConfigSpec.ConfigValue<String> DAY_NAMES;

    public static final ForgeConfigSpec.IntValue STARTING_WEEKDAY;

    static {
        // push opens a named section and pop closes it, so the entries defined between them are
        // stored under that section name.
        BUILDER.comment("General Settings").push("general");

        ENABLE_CALENDAR = BUILDER
                .comment("Enable or disable the calendar")
                .define("enableCalendar", true);

        ONLY_CALENDAR = BUILDER
                .comment("Calendar Replaces Day Counter")
                .define("onlyCalendar", false);

        INITAL_YEAR = BUILDER
                .comment("Initial year of the calendar")
                .defineInRange("initalYear", 2021, 0, Integer.MAX_VALUE);

        INITAL_MONTH = BUILDER
                .comment("Initial month of the calendar")
                .defineInRange("initalMonth", 1, 1, 12);

        // The range is checked on its own, so a day of 31 passes even with a month whose
        // configured count is lower.
        INITAL_DAY = BUILDER
                .comment("Initial day of the calendar")
                .defineInRange("initalDay", 1, 1, 31);
        
        BUILDER.pop();

        BUILDER.comment("Calendar Settings").push("calendar");

        // Months and their day counts are single comma-separated strings rather than lists, so the
        // two strings must be kept to the same number of entries by hand.
        MONTH_NAMES = BUILDER
                .comment("Names of the months in the calendar, please remember to have the same number of months as days and separate them with commas with no spaces")
                .define("monthNames", "January,February,March,April,May,June,July,August,September,October,November,December");

        MONTH_DAY_COUNTS = BUILDER
                .comment("Day count in each month of the calendar, please remember to have the same number of months as days and separate them with commas with no spaces")
                .define("monthDayCounts", "31,28,31,30,31,30,31,31,30,31,30,31");

        DAY_NAMES = BUILDER
                .comment("Names of the days in the calendar")
                .define("dayNames", "Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday");

        STARTING_WEEKDAY = BUILDER
                .comment("Starting day of the week in the calendar")
                .defineInRange("startingWeekday", 0, 0, 100);

        // Built only after every define, so the spec includes all of them; an entry defined after
        // this line would not be part of it.
        CALENDAR_SPEC = BUILDER.build();
    }
}
