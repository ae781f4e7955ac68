package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    private static final String SOUND = "[Sound] dgb:grandfather volume=1.0 pitch=1.0";

    @TempDir
    Path dir;

    /** The HUD lines drawn by the n-th (from 0) `hud` line. */
    static String hud(String out, int n) {
        return out.split("> hud\n")[n + 1].split("(?m)^> ")[0];
    }

    @Test
    void aNewDayAndATimeJumpShowAndSurviveARestart() {
        String out = GameRun.play(dir, "/dgb info", "tick 24000", "hud", "tick 100", "time add 24000", "tick 2", "hud",
                "tick 95", "hud", "tick 1", "hud", "save", "stop");
        assertTrue(GameRun.answer(out, "/dgb info").contains("[Chat Dev]   Day Sound: GRANDFATHER"), out);
        assertTrue(GameRun.answer(out, "tick 24000").contains(SOUND), out);
        assertTrue(hud(out, 0).contains("text \"Day 1 (I)\""), out);
        assertTrue(GameRun.answer(out, "tick 2").contains(SOUND), out);
        assertFalse(hud(out, 1).contains("text \"Day "), out);
        assertFalse(hud(out, 2).contains("text \"Day "), out);
        assertTrue(hud(out, 3).contains("text \"Day 2 (II)\""), out);
        assertTrue(hud(out, 3).contains("text \"Tuesday, January 3, 2021\""), out);

        String again = GameRun.answer(GameRun.play(dir, "/dgb debug showinfo", "stop"), "/dgb debug showinfo");
        assertTrue(again.contains("[Chat Dev] Date: Tuesday, January 3, 2021\n[Chat Dev] Current day: 2\n"), again);
    }

    @Test
    void loadWritesConfigsAndRegistersCommandsOverlaysChannelAndSounds() throws IOException {
        String out = GameRun.play(dir, "suggest dgb ", "/dgb debug showinfo", "tick 24000", "hud", "stop");
        String common = Files.readString(dir.resolve("config/daysgoneby-common.toml"));
        String client = Files.readString(dir.resolve("config/daysgoneby-client.toml"));
        assertTrue(common.contains("displayOnJoinMode = \"FIRST_JOIN_ONLY\"") && common.contains("grandfatherSoundDelay = 98")
                && common.contains("initialYear = 2021"), common);
        assertTrue(client.contains("dayCounterDisplayMode = \"ON_DAY_CHANGE\"") && client.contains("displayDuration = 2.0"), client);
        assertEquals("[Suggest] calendar, debug, display, info, setday, testvars, toggle, variable\n",
                GameRun.answer(out, "suggest dgb"));
        assertTrue(GameRun.answer(out, "/dgb debug showinfo").contains("[Chat Dev] Date: Sunday, January 1, 2021"), out);
        assertEquals(List.of(SOUND), GameRun.lines(out, "[Sound]"));
        assertTrue(hud(out, 0).contains("text \"Day 1 (I)\""), out);
        assertTrue(GameRun.lines(out, "[WARN]").isEmpty() && GameRun.lines(out, "[ERROR]").isEmpty(), out);
    }

    @Test
    void aDedicatedServerRunsTheDaysAndSendsWhatAClientWouldGet() {
        String out = GameRun.play(dir, List.of("--dedicated"), "tick 24000", "/dgb testvars world.day",
                "/dgb calendar advance 3", "hud", "stop");
        String tick = GameRun.answer(out, "tick 24000");
        assertTrue(tick.contains("[Net to Dev] dgb:main S2CPreDayChangePacket{day=1}"), out);
        assertTrue(tick.contains("[Net to Dev] dgb:main S2CSyncStateMessage{day=1,") && tick.contains("changeType=NATURAL}"), out);
        assertTrue(GameRun.answer(out, "/dgb testvars world.day").contains("[Chat Dev] world.day: 1"), out);
        assertTrue(GameRun.answer(out, "/dgb calendar advance 3").contains("New date: Thursday, January 5, 2021"), out);
        assertEquals("[HUD] nothing to draw: no client in this process\n", GameRun.answer(out, "hud"));
        assertTrue(GameRun.lines(out, "[Sound]").isEmpty(), out);
    }

    @Test
    void sereneSeasonsVariablesComeOnlyWithTheMod() {
        String season = "/dgb testvars world.season", sub = season + ".subseason", day = season + ".day";
        String out = GameRun.play(dir, List.of("--with-sereneseasons"), season, sub, day, "time add 192000", sub, day, "stop");
        String first = out.substring(0, out.indexOf("> time add")), later = GameRun.after(out, "time add 192000");
        assertTrue(first.contains("world.season: Spring\n") && first.contains("world.season.subseason: Early Spring\n")
                && first.contains("world.season.day: 0\n"), out);
        assertTrue(later.contains("world.season.subseason: Mid Spring\n") && later.contains("world.season.day: 8\n"), out);

        String without = GameRun.play(dir.resolve("plain"), "/dgb testvars world.season", "stop");
        assertTrue(without.contains("[Chat Dev] Variable world.season not found."), without);
    }
}
