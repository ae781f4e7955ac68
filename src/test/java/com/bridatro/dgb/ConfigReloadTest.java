/*
 * Checks that edits to the two config files take effect during a running session: a common edit
 * rebuilds the calendar for the server and each connected client, and a client edit changes how
 * the day counter is drawn.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigReloadTest {
    @TempDir
    Path dir;

    private Runnable months(String names, String lengths) {
        return GameRun.config(dir, "daysgoneby-common.toml",
                "[dgb-common.mechanics.calendar]\nmonthNames = \"" + names + "\"\nmonthDayCounts = \"" + lengths + "\"\n");
    }

    @Test
    void commonEditRebuildsTheCalendarAroundTheDayForEveryClient() {
        // At 24000 ticks per day, 48000 ticks is day 2, which in the new 180-day first month is
        // Frost 3 and two weekdays after Sunday.
        String out = GameRun.play(dir, "join Alex", "tick 48000", months("Frost,Thaw", "180,185"), "/dgb debug showinfo");
        assertTrue(GameRun.answer(out, "/dgb debug showinfo").contains("[Chat Dev] Date: Tuesday, Frost 3, 2021\n"), out);
        // The edit is read before the next line's echo.
        assertTrue(GameRun.after(out, "tick 48000").contains("[Net to Alex] dgb:main S2CSyncStateMessage{day=2, calendar=Calendar{monthsPerYear=2, "
                + "monthNames=[Frost, Thaw], daysPerMonth=[180, 185]"), out);
    }

    @Test
    void clientEditReloadsTheCounterSettings() {
        String out = GameRun.play(dir, "tick 1", "hud", GameRun.config(dir, "daysgoneby-client.toml",
                "[dgb-client.visuals.general]\ndayCounterColor = \"#FFFF0000\"\nDayCounterXOffset = 50\n"), "hud");
        // The x offset of 50 moves the counter from 159.0 to 209.0, and the colour changes to the
        // configured one.
        assertEquals(List.of("[HUD] text \"Day 0 (N)\" at 159.0,140.0 color #FFFFFFFF",
                "[HUD] text \"Day 0 (N)\" at 209.0,140.0 color #FFFF0000"), GameRun.lines(out, "[HUD] text \"Day"));
    }
}
