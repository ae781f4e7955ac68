/*
 * Checks that world state survives a restart. One session plays forward, saves and stops in the
 * temp dir. A second session on the same dir reads the state back through chat commands. The
 * second test writes a custom calendar before the world is made, then deletes the config file
 * before restarting, to show that the calendar stays with the world.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    private static final String COMMON = "daysgoneby-common.toml";

    @TempDir
    Path dir;

    @Test
    void dayCalendarPlayersAndVariablesSurviveARestart() {
        // Two days of ticks and a three-day calendar jump move the date forward. A custom variable
        // is set, Dev is killed, and Dev kills Alex, so there is a death and a PvP kill to read
        // back.
        String first = GameRun.play(dir, "hud", "tick 48000", "/dgb calendar advance 3", "/dgb variable set motto hi",
                "kill", "join Alex", "kill Alex by Dev", "save", "stop");
        assertTrue(GameRun.answer(first, "hud").contains("text \"Day 0 (N)\""), first);
        assertTrue(GameRun.answer(first, "/dgb calendar advance 3").contains("New date: Friday, January 6, 2021"), first);

        String out = GameRun.play(dir, "hud", "/dgb debug showinfo", "/dgb variable get motto",
                "/dgb testvars days_since_death", "/dgb testvars combat.pvp.kills", "stop");
        // Dev has already joined this world, so the first hud after the restart draws no day
        // counter.
        assertFalse(GameRun.answer(out, "hud").contains("text \"Day "), out);
        assertTrue(GameRun.answer(out, "/dgb debug showinfo")
                .contains("[Chat Dev] Date: Friday, January 6, 2021\n[Chat Dev] Current day: 5\n"), out);
        assertTrue(out.contains("[Chat Dev] Variable motto is hi\n"), out);
        // No ticks pass between "kill" and "save", so the counter since death is still 0 after the
        // restart.
        assertTrue(out.contains("[Chat Dev] days_since_death: 0\n"), out);
        // The one "kill Alex by Dev" must be kept as a single PvP kill.
        assertTrue(out.contains("[Chat Dev] combat.pvp.kills: 1\n"), out);
    }

    @Test
    void aNewWorldTakesTheConfiguredCalendarAndKeepsItAcrossARestart() throws IOException {
        // Two months of 30 and 31 days, starting in year 5, with a two-name week, so the start
        // date reads Sol, Frost 1, 5.
        GameRun.config(dir, COMMON, calendar("monthNames = \"Frost,Thaw\"", "monthDayCounts = \"30,31\"", "initialYear = 5",
                "dayNames = \"Sol,Luna\"")).run();
        String out = GameRun.play(dir, "/dgb debug showinfo", "/dgb testvars calendar.date.long", "tick 24000", "save", "stop");
        assertTrue(GameRun.answer(out, "/dgb debug showinfo").contains("[Chat Dev] Date: Sol, Frost 1, 5\n"), out);
        assertTrue(GameRun.answer(out, "/dgb testvars calendar.date.long").contains(": Sol, Frost 1, 5\n"), out);

        Files.delete(dir.resolve("config").resolve(COMMON));
        out = GameRun.play(dir, "/dgb debug showinfo", "stop");
        // One day of ticks moves Sol to Luna and Frost 1 to Frost 2. With the config file gone,
        // these names can only come from what the world saved.
        assertTrue(GameRun.answer(out, "/dgb debug showinfo").contains("[Chat Dev] Date: Luna, Frost 2, 5\n"), out);
    }

    /**
     * Builds one TOML section: the calendar table header, then each key on its own line.
     */
    private static String calendar(String... keys) {
        return "[dgb-common.mechanics.calendar]\n" + String.join("\n", keys) + "\n";
    }
}
