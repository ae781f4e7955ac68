/*
 * Checks start-up in three setups. The first is a normal run: config files are written with their
 * defaults, the /dgb subcommands are registered, the HUD draws the counter, and no warning or
 * error is logged. The second is a dedicated server: days still advance and packets go to the
 * player, but nothing is drawn and no sound plays. The third covers the Serene Seasons variables,
 * which exist only when that mod is enabled with a launch flag.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void loadWritesConfigsAndRegistersCommandsAndOverlays() throws IOException {
        // The trailing space in "suggest dgb " asks for suggestions of the word after dgb.
        String out = GameRun.play(dir, "suggest dgb ", "hud", "stop");
        String common = Files.readString(dir.resolve("config/daysgoneby-common.toml"));
        String client = Files.readString(dir.resolve("config/daysgoneby-client.toml"));
        assertTrue(common.contains("displayOnJoinMode = \"FIRST_JOIN_ONLY\"") && common.contains("grandfatherSoundDelay = 98")
                && common.contains("initialYear = 2021"), common);
        assertTrue(client.contains("dayCounterDisplayMode = \"ON_DAY_CHANGE\"") && client.contains("displayDuration = 2.0"), client);
        // The exact string pins all eight subcommands, so adding, removing or renaming one fails
        // here.
        assertEquals("[Suggest] calendar, debug, display, info, setday, testvars, toggle, variable\n",
                GameRun.answer(out, "suggest dgb"));
        assertTrue(GameRun.answer(out, "hud").contains("[HUD] text \"Day 0 (N)\" at 159.0,140.0 color #FFFFFFFF\n"), out);
        assertTrue(GameRun.lines(out, "[WARN]").isEmpty() && GameRun.lines(out, "[ERROR]").isEmpty(), out);
    }

    @Test
    void aDedicatedServerRunsTheDaysAndSendsWhatAClientWouldGet() {
        // --dedicated runs the server with no client, yet the player Dev is still there to receive
        // packets and chat.
        String out = GameRun.play(dir, List.of("--dedicated"), "tick 24000", "/dgb testvars world.day",
                "/dgb calendar advance 3", "hud", "stop");
        String tick = GameRun.answer(out, "tick 24000");
        // One full day of ticks moves day 0 to day 1. The player is sent a pre-day-change packet
        // and then a state sync with changeType NATURAL.
        assertTrue(tick.contains("[Net to Dev] dgb:main S2CPreDayChangePacket{day=1}"), out);
        assertTrue(tick.contains("[Net to Dev] dgb:main S2CSyncStateMessage{day=1,") && tick.contains("changeType=NATURAL}"), out);
        assertTrue(GameRun.answer(out, "/dgb testvars world.day").contains("[Chat Dev] world.day: 1"), out);
        // Day 1 plus 3 is day 4. Day 0 is January 1, 2021, so day 4 is Thursday, January 5.
        assertTrue(GameRun.answer(out, "/dgb calendar advance 3").contains("New date: Thursday, January 5, 2021"), out);
        assertEquals("[HUD] nothing to draw: no client in this process\n", GameRun.answer(out, "hud"));
        // Any "[Sound]" line anywhere in the run fails this, so the server must play no sound at
        // all.
        assertTrue(GameRun.lines(out, "[Sound]").isEmpty(), out);
    }

    @Test
    void sereneSeasonsVariablesComeOnlyWithTheMod() {
        String season = "/dgb testvars world.season", sub = season + ".subseason", day = season + ".day";
        // time add 192000 is eight days of 24000 ticks, so world.season.day goes from 0 to 8. The
        // subseason goes from Early to Mid Spring.
        String out = GameRun.play(dir, List.of("--with-sereneseasons"), season, sub, day, "time add 192000", sub, day, "stop");
        // The same variable names are asked before and after the jump, so the output is split at
        // the time add command. That way each value is checked against its own half.
        String first = out.substring(0, out.indexOf("> time add")), later = GameRun.after(out, "time add 192000");
        assertTrue(first.contains("world.season: Spring\n") && first.contains("world.season.subseason: Early Spring\n")
                && first.contains("world.season.day: 0\n"), out);
        assertTrue(later.contains("world.season.subseason: Mid Spring\n") && later.contains("world.season.day: 8\n"), out);

        // A separate subfolder without --with-sereneseasons gives a new world in which the season
        // variables must not exist.
        String without = GameRun.play(dir.resolve("plain"), "/dgb testvars world.season", "stop");
        assertTrue(without.contains("[Chat Dev] Variable world.season not found."), without);
    }
}
