/*
 * Plays a scripted game session through GameRun for each test and checks the chat, network and HUD
 * lines it prints for the /dgb commands. The commands covered are calendar moves and their range
 * errors, setday, display and toggle, info and showinfo, the debug renderer switches, custom and
 * dynamic variables, and tab completion. Each test plays all its lines in one run inside its own
 * temporary folder, then looks up the answer to a line by that line's text. Where a command is
 * played twice, the second copy drops the leading slash, so the two lines differ and each answer
 * can be picked out.
 */
package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    private static final String CLOCK = "[HUD] quad dgb:textures/gui/clockface_outline.png";
    private static final String CENTER_BOX = "[HUD] fill 163.0,70.0 to 263.0,170.0 color #FF0000FF";

    @TempDir
    Path dir;

    /** The answers to each "hud" line, in order. */
    private static List<String> frames(String out) {
        // The output shows each played line after a "> " prompt, so splitting on it gives one
        // piece per played line; pieces starting with "hud\n" are the HUD frames, in play order,
        // so get(0) answers the first hud line.
        return Arrays.stream(out.split("\n> ")).filter(s -> s.startsWith("hud\n")).toList();
    }

    private static void assertChat(String out, String line, String... texts) {
        String answer = GameRun.answer(out, line);
        // Each text must end a chat line from Dev, newline included, so a text that is only the
        // start of a longer line fails; the failure message carries the whole output for
        // inspection.
        for (String text : texts) assertTrue(answer.contains("[Chat Dev] " + text + "\n"), line + " -> " + text + "\n" + out);
    }

    /** Plays each console line in turn, then checks that its answer holds the text paired with it. */
    private String playAndCheck(String... lineThenText) {
        // Even entries are console lines and odd entries are the texts expected in their answers,
        // so the argument count must be even.
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < lineThenText.length; i += 2) steps.add(lineThenText[i]);
        steps.add("stop");
        String out = GameRun.play(dir, steps.toArray());
        for (int i = 0; i < lineThenText.length; i += 2) assertChat(out, lineThenText[i], lineThenText[i + 1]);
        return out;
    }

    @Test
    void calendarCommandsMoveTheDateAndShowinfoAgrees() {
        // Day 0 is Sunday, January 1, 2021, so January 31 is day 30 and nextMonth adds 28 days to
        // reach February 28; setting a month or year keeps the day of month, and the last showinfo
        // reports January 28 as day 27.
        playAndCheck(
                "/dgb calendar day 31", "Set day of month to 31. New date: Tuesday, January 31, 2021",
                "/dgb calendar nextMonth", "Advanced 28 days. New date: Tuesday, February 28, 2021",
                "/dgb calendar month 3", "Set month to 3. New date: Tuesday, March 28, 2021",
                "/dgb calendar day 1", "Set day of month to 1. New date: Wednesday, March 1, 2021",
                "/dgb calendar previousMonth", "Advanced -28 days. New date: Wednesday, February 1, 2021",
                "/dgb calendar year 2022", "Set year to 2022. New date: Thursday, February 1, 2022",
                "/dgb calendar date 15 1 2021", "Set date to 15/1/2021. New date: Sunday, January 15, 2021",
                "/dgb calendar week 7", "Adjusted week. New date: Saturday, January 21, 2021",
                "/dgb calendar advance 10", "Advanced 10 days. New date: Tuesday, January 31, 2021",
                "/dgb calendar rewind 3", "Advanced -3 days. New date: Saturday, January 28, 2021",
                "/dgb calendar previousYear", "Advanced -365 days. New date: Friday, January 28, 2020",
                "/dgb calendar nextYear", "Advanced 365 days. New date: Saturday, January 28, 2021",
                "/dgb debug showinfo", "Date: Saturday, January 28, 2021",
                "dgb debug showinfo", "Current day: 27");
    }

    @Test
    void yearsBeforeZeroKeepTheDateAndReachRemotePlayers() {
        // With 365-day years counted from day 0 on January 1, 2021, January 16 of year -1 is day
        // 15 - 2022 * 365 = -738015, the value the sync message to remote player Alex must carry
        // after previousYear.
        String out = GameRun.play(dir, "join Alex", "/dgb calendar day 16", "/dgb calendar year -1",
                "/dgb testvars calendar.date.long", "/dgb calendar year 0", "/dgb calendar previousYear", "/dgb calendar nextYear", "stop");
        assertChat(out, "/dgb calendar year -1", "Set year to -1. New date: Tuesday, January 16, -1");
        assertChat(out, "/dgb testvars calendar.date.long", "calendar.date.long: Tuesday, January 16, -1");
        assertChat(out, "/dgb calendar previousYear", "Advanced -365 days. New date: Tuesday, January 16, -1");
        assertChat(out, "/dgb calendar nextYear", "Advanced 365 days. New date: Wednesday, January 16, 0");
        assertTrue(GameRun.answer(out, "/dgb calendar previousYear").contains("[Net to Alex] dgb:main S2CSyncStateMessage{day=-738015,"), out);
    }

    @Test
    void calendarRangeErrorsLeaveTheDateAlone() {
        // Lower bounds of 1 are rejected with this wording, while upper bounds come from the
        // calendar's own messages.
        String min = "Integer must not be less than 1, found 0";
        String out = playAndCheck(
                "/dgb calendar day 99", "Day must be between 1 and 31 for month January",
                "/dgb calendar day 0", min,
                "/dgb calendar month 13", "Month must be between 1 and 12",
                "/dgb calendar month 0", min,
                "/dgb calendar date 29 2 2021", "Day must be between 1 and 28 for February",
                "/dgb calendar date 1 13 2021", "Month must be between 1 and 12",
                "/dgb calendar week 9", "Day of week must be between 1 and 7",
                "/dgb calendar week 0", min,
                "/dgb calendar advance 0", min,
                "/dgb calendar rewind 0", min,
                "/dgb debug showinfo", "Current day: 0",
                "/dgb calendar month 2", "Set month to 2. New date: Wednesday, February 1, 2021",
                "/dgb calendar day 29", "Day must be between 1 and 28 for month February",
                "dgb debug showinfo", "Date: Wednesday, February 1, 2021");
        // Only the month 2 line succeeds, so exactly one Set message shows that every rejected
        // command left the date as it was.
        assertEquals(1, GameRun.lines(out, "[Chat Dev] Set ").size(), out);
    }

    @Test
    void setdayMovesTheDayAndShowinfoFollows() {
        String out = GameRun.play(dir, "/dgb setday 42", "/dgb debug showinfo", "/dgb testvars world.day", "stop");
        assertChat(out, "/dgb setday 42", "Set the day to 42.");
        // Day 31 is February 1, so day 42 is February 12; 42 is a multiple of 7, so it falls on
        // the same weekday as day 0, Sunday.
        assertChat(out, "/dgb debug showinfo", "Date: Sunday, February 12, 2021", "Current day: 42");
        assertChat(out, "/dgb testvars world.day", "world.day: 42");
    }

    @Test
    void displayShowsTheCounter() {
        String out = GameRun.play(dir, "tick 100", "hud", "/dgb display", "hud", "stop");
        assertChat(out, "/dgb display", "Showing the day counter.");
        List<String> frames = frames(out);
        // The frame before /dgb display must not show the counter; "N" is what toRoman gives for
        // day 0.
        assertFalse(frames.get(0).contains("Day 0"), out);
        assertTrue(frames.get(1).contains("[HUD] text \"Day 0 (N)\""), out);
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        List<String> lines = List.of("/dgb display", "/dgb toggle clock", "/dgb info", "/dgb debug showinfo",
                "/dgb testvars", "/dgb testvars world.day", "/dgb debug set clock true", "/dgb debug cache clock true",
                "/dgb debug dirty clock", "/dgb debug force clock true", "/dgb debug test preset center");
        // Dev leaves first, so every line runs from the server console; setday is the contrast
        // case that works there, answered under [Server].
        List<Object> steps = new ArrayList<>(List.of("leave Dev"));
        steps.addAll(lines);
        steps.addAll(List.of("/dgb setday 3", "stop"));
        String out = GameRun.play(dir, steps.toArray());
        for (String line : lines) {
            assertEquals("[Server] This command can only be run by a player.\n", GameRun.answer(out, line), line + "\n" + out);
        }
        assertEquals("[Server] Set the day to 3.\n", GameRun.answer(out, "/dgb setday 3"), out);
    }

    @Test
    void nonOperatorsAreRefusedUntilMadeOperators() {
        // Alex starts without operator rights, so /dgb is reported as an unknown command; after op
        // and a rejoin the same command prints the info header.
        String out = GameRun.play(dir, "join Alex", "leave Dev", "/dgb info", "leave Alex", "op Alex", "join Alex", "dgb info", "stop");
        assertEquals("[Chat Alex] Unknown or incomplete command, see below for error\n[Chat Alex] <--[HERE]\n",
                GameRun.answer(out, "/dgb info"), out);
        assertTrue(GameRun.answer(out, "dgb info").startsWith("[Chat Alex] --- Days Gone Bye Info ---\n"), out);
    }

    @Test
    void toggleShowsAndHidesTheClock() {
        String out = GameRun.play(dir, "/dgb toggle clock", "hud", "dgb toggle clock", "hud", "stop");
        assertChat(out, "/dgb toggle clock", "Toggled renderer clock.");
        List<String> frames = frames(out);
        assertTrue(frames.get(0).contains(CLOCK), out);
        assertFalse(frames.get(1).contains(CLOCK), out);
    }

    @Test
    void infoPrintsTheSettingsAndTheCountdownLineOnlyWhenEnabled() {
        String common = "daysgoneby-common.toml";
        // The second config write sets enableCountdown to false and leaves out daySoundType, so
        // the second info must show GRANDFATHER and no Remaining Days line.
        String out = GameRun.play(dir,
                GameRun.config(dir, common, "[dgb-common.mechanics.countdown]\nenableCountdown = true\ncountdownStartDay = 7\n"
                        + "[dgb-common.audio.general]\ndaySoundType = \"GONG\"\n"),
                "/dgb variable set motto hi", "/dgb info",
                GameRun.config(dir, common, "[dgb-common.mechanics.countdown]\nenableCountdown = false\n"),
                "dgb info", "stop");
        assertChat(out, "/dgb info", "  Calendar: true", "  Countdown: true", "    Remaining Days: 7",
                "  Day Sound: GONG", "  Custom Variables: 1");
        assertChat(out, "dgb info", "  Countdown: false", "  Day Sound: GRANDFATHER");
        assertFalse(GameRun.answer(out, "dgb info").contains("Remaining Days"), out);
    }

    @Test
    void showinfoListsDateDayAndEachRenderer() {
        String out = GameRun.play(dir, "/dgb debug set clock true", "/dgb setday 3", "/dgb debug showinfo", "stop");
        assertChat(out, "/dgb debug showinfo", "--- Days Gone By ---", "Date: Wednesday, January 4, 2021",
                "Current day: 3", "  test_debug_box: false", "  clock: true", "  day_counter: false", "  seven_segment: false");
    }

    @Test
    void debugSetCacheDirtyAndForceReachTheRenderers() {
        // Runs between two hud lines to let real time pass before the next frame.
        Runnable pastCacheInterval = () -> {
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        // Frames in order: clock set on, clock set off, day counter forced, then the debug box
        // cached for two frames, a pause, one more frame, a dirty mark and a last frame.
        String out = GameRun.play(dir, "tick 100", "/dgb debug set clock true", "hud", "/dgb debug set clock false", "hud",
                "/dgb debug force day_counter true", "hud", "/dgb debug set test_debug_box true", "/dgb debug cache test_debug_box true", "hud", "hud",
                pastCacheInterval, "hud", "/dgb debug dirty test_debug_box", "hud", "stop");
        List<String> f = frames(out);
        assertTrue(f.get(0).contains(CLOCK), out);
        assertFalse(f.get(1).contains(CLOCK) || f.get(1).contains("Day 0"), out);
        assertTrue(f.get(2).contains("[HUD] text \"Day 0 (N)\""), out);
        String capture = "[HUD] capture into offscreen#";
        // The first cached frame draws the box into an offscreen target and shows it as a quad, so
        // the box's own fill must not appear.
        assertTrue(f.get(3).contains(capture) && f.get(3).contains("[HUD] quad offscreen#"), out);
        assertFalse(f.get(3).contains(CENTER_BOX), out);
        assertFalse(f.get(4).contains(capture) || f.get(5).contains(capture), out);
        // Even after the pause, frame 5 still reuses the offscreen image without capturing; only
        // the dirty mark makes frame 6 capture again.
        assertTrue(f.get(5).contains("[HUD] quad offscreen#") && f.get(6).contains(capture), out);
    }

    @Test
    void testPresetMovesTheDebugBoxAndAnUnknownNameActsAsCenter() {
        String out = GameRun.play(dir, "/dgb debug test preset top_left", "hud", "/dgb debug test preset nonsense", "hud",
                "/dgb debug test preset center", "hud", "stop");
        List<String> f = frames(out);
        assertTrue(f.get(0).contains("[HUD] fill -17.5,-17.5 to 57.5,57.5 color #FF00FF00"), out);
        assertTrue(f.get(1).contains(CENTER_BOX), out);
        // An unknown preset name must render exactly like center, frame for frame.
        assertEquals(f.get(2), f.get(1));
    }

    @Test
    void variableSetFillsVarPlaceholdersInTheCounterSubtitle() {
        String out = GameRun.play(dir,
                GameRun.config(dir, "daysgoneby-client.toml",
                        "[dgb-client.visuals.subtitle]\nsubtitleMessages = ['{\"text\":\"{var:motto}|{var:nope}|{combat.kills.raw}\"}']\n"),
                "/dgb variable set motto Carpe diem", "/dgb variable get motto", "/dgb setday 1", "tick 100", "hud", "stop");
        assertChat(out, "/dgb variable set motto Carpe diem", "Set variable motto to Carpe diem");
        assertChat(out, "/dgb variable get motto", "Variable motto is Carpe diem");
        // An unset var placeholder and a variable with no value here both render as "N/A".
        assertTrue(GameRun.answer(out, "hud").contains("[HUD] text \"Carpe diem|N/A|N/A\""), out);
    }

    @Test
    void variableListGetAndClearPaths() {
        String out = GameRun.play(dir, "/dgb variable list", "/dgb variable get nope", "/dgb variable set a 1",
                "/dgb variable set b two words", "dgb variable list", "/dgb variable clear", "/dgb variable get a", "stop");
        assertChat(out, "/dgb variable list", "No custom variables set.");
        assertChat(out, "/dgb variable get nope", "Variable nope not found.");
        assertChat(out, "dgb variable list", "--- Custom Variables ---", "a: 1", "b: two words");
        assertChat(out, "/dgb variable clear", "All custom variables cleared.");
        assertChat(out, "/dgb variable get a", "Variable a not found.");
    }

    @Test
    void testvarsListsEveryVariableAndEachNumericForm() {
        // After 5 damage, health is 7.5 of 10: 75% falls in the high band, 7.5 of 10 cells rounds
        // to 8 in the bar, toRoman receives 7, and toFraction gives "7 1/2".
        String[][] forms = {{"", "7.5/10.0"}, {".raw", "7.5"}, {".ratio", "7.5/10.0"}, {".percent", "75%"},
                {".text", "seven point five hearts"}, {".roman", "VII"}, {".descriptive", "High"}, {".bar", "[########--]"},
                {".ordinal", "7th"}, {".compact", "7.5"}, {".fraction", "7 1/2"}, {".duration", "N/A"}};
        List<Object> steps = new ArrayList<>(List.of("/dgb info", "/dgb testvars", "damage 5"));
        for (String[] form : forms) steps.add("/dgb testvars player.health" + form[0]);
        steps.add("stop");
        String out = GameRun.play(dir, steps.toArray());
        // Pulls the variable count from the info answer so the listing size can be checked against
        // it.
        String registered = GameRun.answer(out, "/dgb info").replaceAll("(?s).*Registered Dynamic Variables: (\\d+).*", "$1");
        List<String> listed = GameRun.lines(GameRun.answer(out, "/dgb testvars"), "[Chat Dev]");
        assertEquals("[Chat Dev] --- Dynamic Text Variables ---", listed.get(0));
        assertEquals(Integer.parseInt(registered) + 2, listed.size(), out);
        assertEquals(List.of(), listed.stream().filter(l -> l.endsWith(": ERROR")).toList(), out);
        assertTrue(listed.containsAll(List.of("[Chat Dev] player.health.percent: 100%", "[Chat Dev] player.hunger: 20/20",
                "[Chat Dev] calendar.date.long: Sunday, January 1, 2021", "[Chat Dev] world.weather: Clear",
                "[Chat Dev] world.player_count.text: one")), out);
        for (String[] form : forms) {
            assertChat(out, "/dgb testvars player.health" + form[0], "player.health" + form[0] + ": " + form[1]);
        }
    }

    @Test
    void testvarsUnknownNamesAreErrors() {
        // A variable can have no .raw form, in which case the full name counts as unknown.
        String out = GameRun.play(dir, "/dgb testvars nope", "/dgb testvars player.position.raw", "/dgb testvars player.position", "stop");
        assertChat(out, "/dgb testvars nope", "Variable nope not found.");
        assertChat(out, "/dgb testvars player.position.raw", "Variable player.position.raw not found.");
        assertTrue(GameRun.answer(out, "/dgb testvars player.position").startsWith("[Chat Dev] player.position: X: "), out);
    }

    @Test
    void tabCompletionSuggestsRenderersPresetsAndVariableNames() {
        String out = GameRun.play(dir, "/dgb variable set motto x", "/dgb variable set zeta 5", "suggest dgb toggle ",
                "suggest dgb debug test preset ", "suggest dgb variable get ", "suggest dgb testvars player.he", "stop");
        // Suggestions come back in alphabetical order, and variable names include those set
        // earlier in the same run.
        assertEquals(List.of("[Suggest] clock, day_counter, seven_segment, test_debug_box",
                "[Suggest] bottom_left, bottom_right, cached, center, large, small, top_left, top_right",
                "[Suggest] motto, zeta",
                "[Suggest] player.health, player.health.bar, player.health.compact, player.health.descriptive, "
                        + "player.health.duration, player.health.fraction, player.health.ordinal, player.health.percent, "
                        + "player.health.ratio, player.health.raw, player.health.roman, player.health.text"),
                GameRun.lines(out, "[Suggest]"), out);
    }
}
