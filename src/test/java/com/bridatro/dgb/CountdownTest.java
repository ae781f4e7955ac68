package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CountdownTest {
    @TempDir
    Path dir;

    /** Runs five days of a countdown from 2 and returns the day titles and sound names in order. */
    private String countdown(Path gameDir, boolean continueAfterZero) {
        String out = GameRun.play(gameDir,
                GameRun.config(gameDir, "daysgoneby-common.toml", "[dgb-common.mechanics.countdown]\nenableCountdown = true\n"
                        + "countdownStartDay = 2\ncountdownFinishCommand = \"dgb variable set countdown done\"\n"
                        + "countdownContinueAfterZero = " + continueAfterZero + "\n"),
                GameRun.config(gameDir, "daysgoneby-client.toml", "[dgb-client.visuals.subtitle]\nsubtitleEnabled = false\n"),
                "tick 1", "hud", "tick 24000", "hud", "tick 24000", "hud", "/dgb variable list",
                "dgb variable set countdown seen", "tick 24000", "hud", "tick 24000", "hud", "/dgb variable get countdown");
        // The finish command ran at zero, and not again after it.
        assertTrue(GameRun.answer(out, "/dgb variable list").contains("countdown: done"), out);
        assertTrue(GameRun.answer(out, "/dgb variable get countdown").contains("countdown is seen"), out);
        return out.lines().filter(l -> l.startsWith("[Sound]") || l.startsWith("[HUD] text"))
                .map(l -> l.replaceAll("^\\[Sound] dgb:(\\w+) .*", "$1").replaceAll("^\\[HUD] text \"(.*)\" at .*", "$1"))
                .collect(Collectors.joining(", "));
    }

    @Test
    void countsDownToZeroDayThenOnAsConfigured() {
        assertEquals("Day 2 (II), grandfather, Day 1 (I), crescendo, Zero Day!, clock, Day -1, clock, Day -2",
                countdown(dir.resolve("stop"), false));
        assertEquals("Day 2 (II), grandfather, Day 1 (I), crescendo, Zero Day!, grandfather, Day 1, grandfather, Day 2",
                countdown(dir.resolve("continue"), true));
    }
}
