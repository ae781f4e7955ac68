/*
 * Tests Calendar built from comma-separated month names, month lengths and weekday names, plus a
 * starting weekday, day of month, month and year, all zero-based as the range messages show. It
 * checks day totals across a year boundary and the exact messages fromStrings and the Builder
 * throw. A game run with a config override checks that the weekday moves forward with game days.
 */
package com.bridatro.dgb.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bridatro.dgb.GameRun;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class CalendarTest {
    private static final String MONTHS = "January,February,March,April,May,June,July,August,September,October,November,December";
    private static final String LENGTHS = "31,28,31,30,31,30,31,31,30,31,30,31";
    private static final String DAYS = "Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday";

    private static Calendar at(int weekday, int dayOfMonth, int month, int year) {
        return Calendar.fromStrings(MONTHS, LENGTHS, DAYS, weekday, dayOfMonth, month, year);
    }

    @Test
    void totalsCountDaysWhateverTheWeekday() {
        Calendar start = at(0, 0, 0, 2021);
        // Moving the start from 2021 index 0,0,0 back to 2020 day 30 of month 11, the last of
        // December, lowers the total by exactly one, even though the weekday also changes from 0
        // to 6.
        assertEquals(-1, start.toBuilder().initialDate(6, 30, 11, 2020).build().getTotalDays() - start.getTotalDays());
    }

    @Test
    void rejectsInconsistentCalendarsAndDatesOutOfRange() {
        assertRejected("Month names and days per month must have the same length",
                () -> Calendar.fromStrings("Frost,Thaw", "30", DAYS, 0, 0, 0, 1));
        assertRejected("Days per month must be positive", () -> Calendar.fromStrings("Frost,Thaw", "30,0", DAYS, 0, 0, 0, 1));
        assertRejected("Months per year must match month names length", () -> new Calendar.Builder().monthsPerYear(11).build());
        assertRejected("Days per week must match day names length", () -> new Calendar.Builder().daysPerWeek(8).build());
        assertRejected("day_of_week must be between 0 and 6", () -> at(7, 0, 0, 2021));
        // Month 1 is February with 28 days, so the zero-based range is 0 to 27 and 28 is rejected.
        assertRejected("day_of_month must be between 0 and 27", () -> at(0, 28, 1, 2021));
    }

    private static void assertRejected(String message, Executable build) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, build).getMessage());
    }

    @Test
    void theStartingWeekdayMovesWithTheGameDays(@TempDir Path dir) {
        String out = GameRun.play(dir, GameRun.config(dir, "daysgoneby-common.toml", "[dgb-common.mechanics.calendar]\nstartingWeekday = 3\n"),
                "tick 24000", "/dgb debug showinfo");
        // startingWeekday 3 is Wednesday in DAYS, so one 24000-tick day later the date shows
        // Thursday, January 2.
        assertEquals(List.of("[Chat Dev] Date: Thursday, January 2, 2021"), GameRun.lines(out, "[Chat Dev] Date: "));
    }
}
