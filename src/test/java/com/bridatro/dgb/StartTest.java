package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void startLoadsTheModAndAnswersConsoleLines() {
        String out = GameRun.play(dir, "/dgb info", "tick 24000", "hud", "stop");
        System.out.println(out);
        assertTrue(out.contains("[Loader] Constructing mod dgb"), out);
    }
}
