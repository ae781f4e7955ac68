/*
 * Checks what a joining player is sent and whether the day counter is drawn, for each
 * displayOnJoinMode. Each mode gets its own world, configured through the common TOML, then one
 * scripted session. The assertions read that session's output, sliced by command with
 * GameRun.answer and counter.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinTest {
    @TempDir
    Path dir;

    /** A new world in the join mode: Dev's first join, a rejoin after the counter faded, then Alex joins. */
    private String joins(String mode) {
        // Each mode uses its own subfolder, so the three runs in the test each start a new world.
        Path run = dir.resolve(mode);
        GameRun.config(run, "daysgoneby-common.toml", "[dgb-common.mechanics.general]\ndisplayOnJoinMode = \"" + mode + "\"\n").run();
        return GameRun.play(run, "/dgb variable set x 1", "hud", "tick 100", "leave Dev", "join Dev", "hud", "join Alex", "stop");
    }

    /** Whether the n-th (from 1) `hud` line drew the day counter. */
    private static boolean counter(String out, int n) {
        // Splitting on "> hud\n" makes element n the text after the n-th hud command. The second
        // split cuts that text at the next line starting with "> ", so only that hud's output is
        // searched. For n=2 that is the text between the second hud and "> join Alex".
        return out.split("> hud\n")[n].split("(?m)^> ")[0].contains("[HUD] text \"Day 0 (N)\"");
    }

    @Test
    void joinSendsStateAndVariablesAndShowsTheCounterAsTheModeSays() {
        String out = joins("FIRST_JOIN_ONLY");
        assertTrue(counter(out, 1), out);
        // The second hud follows Dev's leave and rejoin, so in this mode the rejoin must not draw
        // the counter.
        assertFalse(counter(out, 2), out);
        String alex = GameRun.answer(out, "join Alex");
        assertTrue(alex.contains("[Net to Alex] dgb:main S2CSyncStateMessage{day=0,") && alex.contains("changeType=FIRST_JOIN_SYNC}"), alex);
        assertTrue(alex.contains("[Net to Alex] dgb:main SyncDynamicVariablesMessage{")
                && alex.contains("player.biomes_visited:{visitedBiomes:[\"minecraft:plains\"]}"), alex);
        assertTrue(alex.contains("[Net to Alex] dgb:main SyncCustomVariablesMessage{data={CustomVariables:{x:\"1\"}}}"), alex);

        out = joins("EVERY_JOIN");
        // In EVERY_JOIN the rejoin draws the counter again, so both hud lines must show it.
        assertTrue(counter(out, 1) && counter(out, 2), out);
        assertTrue(GameRun.answer(out, "join Alex").contains("changeType=EVERY_JOIN_SYNC}"), out);

        out = joins("NEVER");
        // In NEVER, neither the first join nor the rejoin draws the counter.
        assertFalse(counter(out, 1) || counter(out, 2), out);
        assertTrue(GameRun.answer(out, "join Alex").contains("changeType=INITIAL_SYNC}"), out);
    }
}
