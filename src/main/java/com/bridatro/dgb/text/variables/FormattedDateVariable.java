/*
 * Formats the calendar date in a style chosen at construction. The style name is matched without
 * regard to case, and an unrecognized name yields Invalid Format.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.Calendar;

import net.minecraft.world.level.Level;

public class FormattedDateVariable extends AbstractVariable {
    private final String format;

    public FormattedDateVariable(String format) {
        this.format = format;
    }

    @Override
    public String getValue(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return "N/A";

        int day = calendar.getDayOfMonth() + 1;
        int month = calendar.getMonth() + 1;
        int year = calendar.getYear();

        // With day index 4, month index 2 and year 12, US gives 03/05/12, EU gives 05/03/12 and
        // ISO gives 12-03-05. The year is never zero-padded.
        return switch (format.toUpperCase()) {
            case "US" -> String.format("%02d/%02d/%d", month, day, year);
            case "EU" -> String.format("%02d/%02d/%d", day, month, year);
            case "ISO" -> String.format("%d-%02d-%02d", year, month, day);
            case "SHORT" -> calendar.getShortDate();
            case "LONG" -> calendar.getDate();
            default -> "Invalid Format";
        };
    }
}
