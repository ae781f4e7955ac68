/*
 * Runs scripted game sessions through GameRun.play and checks what `/dgb testvars` prints to chat
 * for day counters, PvP statistics, visited biomes and days since first join. Each step is a
 * console command such as "tick", "kill", "tp", "join" or "leave". The helper values keeps only
 * the chat lines for one variable, in the order they were printed.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackingTest {
    @TempDir
    Path dir;

    /** The values `/dgb testvars <variable>` printed, in order. */
    private static List<String> values(String out, String variable) {
        // The prefix ends in ": ", so stripping it leaves just the value, e.g. "2" from "[Chat
        // Dev] days_since_death: 2".
        String prefix = "[Chat Dev] " + variable + ": ";
        return GameRun.lines(out, prefix).stream().map(l -> l.substring(prefix.length())).toList();
    }

    @Test
    void deathResetsDaysSinceDeath() {
        String line = "/dgb testvars days_since_death";
        String out = GameRun.play(dir, "tick 48000", line, "kill", line, "tick 24000", line);
        // The expected list treats 24000 ticks as one day: 48000 ticks give 2, the kill resets the
        // count to 0, and 24000 more give 1.
        assertEquals(List.of("2", "0", "1"), values(out, "days_since_death"));
    }

    @Test
    void pvpDeathsCountKillsDeathsAndRatio() {
        String out = GameRun.play(dir, "join Alex", "kill Alex by Dev", "kill Alex by Dev", "kill Dev by Alex",
                "/dgb testvars combat.pvp.kills", "/dgb testvars combat.pvp.deaths", "/dgb testvars combat.kills",
                "/dgb testvars combat.deaths", "/dgb testvars combat.kdr");
        // The pvp counters read 3 each, covering all three kills, while combat.kills and
        // combat.deaths are Dev's own 2 and 1, so kdr is 2/1 printed with two decimals.
        assertEquals(List.of("3", "3", "2", "1", "2.00"), List.of(values(out, "combat.pvp.kills").get(0),
                values(out, "combat.pvp.deaths").get(0), values(out, "combat.kills").get(0),
                values(out, "combat.deaths").get(0), values(out, "combat.kdr").get(0)));
    }

    @Test
    void biomesAreRecordedEveryHundredTicks() {
        String line = "/dgb testvars player.biomes_visited";
        String out = GameRun.play(dir, "tick 99", line, "/dgb testvars world.biome", "tp 250 64 0",
                "/dgb testvars world.biome", "tick 99", line, "tick 1", line);
        assertEquals(List.of("Plains", "Forest"), values(out, "world.biome"));
        // Plains is already counted before any hundred ticks pass; after the teleport, 99 ticks
        // still leave 1, and the next tick adds Forest, making 2.
        assertEquals(List.of("1", "1", "2"), values(out, "player.biomes_visited"));
    }

    @Test
    void leavingRecordsTheSessionSinceFirstJoin() {
        String line = "/dgb testvars days_since_first_join.ratio";
        String out = GameRun.play(dir, "time add 72000", line, "leave Dev", "join Dev", "time add 24000", line);
        // 72000 ticks are 3 days; after the rejoin the first number keeps counting from the first
        // join to 4.0, while the second stays at the 3.0 recorded when Dev left.
        assertEquals(List.of("3.0/3.0", "4.0/3.0"), values(out, "days_since_first_join.ratio"));
    }
}
