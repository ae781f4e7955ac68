package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import com.bridatro.dgb.config.DGBConfig.DaySoundType;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DayChangeTest {
    private static final String GRANDFATHER = "[Sound] dgb:grandfather volume=1.0 pitch=1.0";
    private static final String DAY_1 = "[HUD] text \"Day 1 (I)\" at 159.0,140.0 color #";
    private static final String JAN_2 = "[HUD] text \"Monday, January 2, 2021\" at 75.0,162.0 color #";

    @TempDir
    Path dir;

    private Runnable common(String toml) {
        return GameRun.config(dir, "daysgoneby-common.toml", toml);
    }

    private Runnable client(String toml) {
        return GameRun.config(dir, "daysgoneby-client.toml", toml);
    }

    /** The echoed console lines and the printed lines that start with one of the prefixes, in order. */
    private static String trace(String out, String... prefixes) {
        return out.lines().filter(l -> l.startsWith("> ") || Arrays.stream(prefixes).anyMatch(l::startsWith))
                .collect(Collectors.joining("\n"));
    }

    /** What follows the prefix on each printed line that starts with it, in order. */
    private static List<String> values(String out, String prefix) {
        return GameRun.lines(out, prefix).stream().map(l -> l.substring(prefix.length())).toList();
    }

    private static String lines(String... lines) {
        return String.join("\n", lines);
    }

    @Test
    void naturalDayChangePlaysTheSoundBeforeAndShowsTheFadingCounter() {
        String out = GameRun.play(dir, "tick 23989", "tick 10", "/dgb debug showinfo", "hud", "tick 50", "hud", "tick 20", "hud");
        assertEquals(lines("> tick 23989", GRANDFATHER, "> tick 10", "> /dgb debug showinfo",
                "> hud", DAY_1 + "FFFFFFFF", JAN_2 + "FFFFFFFF", "> tick 50",
                "> hud", DAY_1 + "A5FFFFFF", JAN_2 + "A5FFFFFF", "> tick 20", "> hud"), trace(out, "[Sound]", "[HUD] text"));
        String info = GameRun.answer(out, "/dgb debug showinfo");
        assertTrue(info.contains("Date: Monday, January 2, 2021\n") && info.contains("Current day: 1\n"), info);
    }

    @Test
    void forwardJumpSoundsAtOnceAndShowsLaterWhileBackwardJumpResyncsSilently() {
        String out = GameRun.play(dir, "tick 100", "time add 24000", "tick 1", "hud", "tick 96", "hud", "tick 1", "hud",
                "time add 24000", "tick 200", "time set 1000", "tick 1", "/dgb debug showinfo", "hud", "tick 100", "hud");
        assertEquals(lines("> tick 100", "> time add 24000", "> tick 1", GRANDFATHER, "> hud", "> tick 96", "> hud",
                "> tick 1", "> hud", DAY_1 + "FFFFFFFF", JAN_2 + "FFFFFFFF", "> time add 24000", "> tick 200", GRANDFATHER,
                "> time set 1000", "> tick 1", "> /dgb debug showinfo", "> hud", "> tick 100", "> hud"),
                trace(out, "[Sound]", "[HUD] text"));
        String info = GameRun.answer(out, "/dgb debug showinfo");
        assertTrue(info.contains("Date: Sunday, January 1, 2021\n") && info.contains("Current day: 0\n"), info);
    }

    @Test
    void calendarCommandsAndSetdayLastThroughLaterTicks() {
        String out = GameRun.play(dir, "tick 1",
                "/dgb calendar rewind 3", "tick 20", "/dgb debug showinfo", "tick 24000", "/dgb debug showinfo",
                "/dgb calendar advance 3", "tick 20", "/dgb debug showinfo", "tick 24000", "/dgb debug showinfo",
                "/dgb setday 10", "tick 20", "/dgb debug showinfo", "tick 24000", "/dgb debug showinfo",
                "/dgb setday 4", "tick 20", "/dgb debug showinfo", "tick 24000", "/dgb debug showinfo",
                "time set 1000", "tick 1", "/dgb debug showinfo");
        // The set days stand one day ahead of the world's time, also after it is set back to its first day.
        assertEquals(List.of("-3", "-2", "1", "2", "10", "11", "4", "5", "1"),
                values(out, "[Chat Dev] Current day: "));
        assertEquals(List.of("Thursday, December 29, 2020", "Friday, December 30, 2020", "Monday, January 2, 2021",
                "Tuesday, January 3, 2021", "Wednesday, January 11, 2021", "Thursday, January 12, 2021",
                "Thursday, January 5, 2021", "Friday, January 6, 2021", "Monday, January 2, 2021"),
                values(out, "[Chat Dev] Date: "));
    }

    @Test
    void eachDaySoundPlaysWithItsVolumePitchAndDelay() {
        String out = GameRun.play(dir,
                common("[dgb-common.mechanics.countdown]\nenableCountdown = true\ncountdownStartDay = 2\n"
                        + "countdownContinueAfterZero = false\n[dgb-common.audio.general]\ndaySoundType = \"GONG\"\n"
                        + "[dgb-common.audio.soundDelays]\ngongSoundDelay = 50\n"),
                client("[dgb-client.audio.soundSettings]\ngongVolume = 0.5\ngongPitch = 1.5\ncrescendoVolume = 0.3\n"
                        + "crescendoPitch = 0.7\nclockVolume = 2.0\nclockPitch = 0.5\n"),
                "tick 23948", "tick 1", "tick 24005", "tick 1", "tick 24043", "tick 1");
        // Day 1 is a normal day (gong), day 2 day zero (crescendo), day 3 after zero (clock); each plays the
        // configured day sound's delay (gong, 50 ticks) before the change.
        assertEquals(lines("> tick 23948", "> tick 1", "[Sound] dgb:gong volume=0.5 pitch=1.5",
                "> tick 24005", "[Sound] dgb:crescendo volume=0.3 pitch=0.7", "> tick 1",
                "> tick 24043", "[Sound] dgb:clock volume=2.0 pitch=0.5", "> tick 1"), trace(out, "[Sound]"));
    }

    @Test
    void everyRegisteredDaySoundPlaysWithoutAWarning() {
        List<Object> steps = new ArrayList<>();
        List<String> played = new ArrayList<>();
        for (DaySoundType type : DaySoundType.values()) {
            steps.addAll(List.of(common("[dgb-common.audio.general]\ndaySoundType = \"" + type + "\"\n"), "time add 24000", "tick 1"));
            played.add("dgb:" + type.name().toLowerCase(Locale.ROOT));
        }
        String out = GameRun.play(dir, steps.toArray());
        assertEquals(played, GameRun.lines(out, "[Sound]").stream().map(l -> l.split(" ")[1]).toList());
        // The partial config files only draw warnings of keys given their defaults.
        assertEquals(List.of(), GameRun.lines(out, "[WARN]").stream().filter(l -> !l.startsWith("[WARN] ForgeConfigSpec")).toList());
    }

    @Test
    void playEveryXDayKeepsTheSoundToThoseDays() {
        String out = GameRun.play(dir, common("[dgb-common.mechanics.general]\nplayEveryXDay = 2\n"),
                "tick 1", "tick 24000", "tick 24000", "tick 24000",
                "time add 24000", "tick 200", "time add 24000", "tick 200", "time add 24000", "tick 200");
        assertEquals(lines("> tick 1", "> tick 24000", "> tick 24000", GRANDFATHER, "> tick 24000",
                "> time add 24000", "> tick 200", GRANDFATHER, "> time add 24000", "> tick 200",
                "> time add 24000", "> tick 200", GRANDFATHER), trace(out, "[Sound]"));
    }

    @Test
    void disabledHudDrawsNothingOfTheMod() {
        String out = GameRun.play(dir, client("[dgb-client.visuals.general]\nenable_hud = false\n"),
                "tick 24000", "hud", client("[dgb-client.visuals.general]\nenable_hud = true\n"), "hud");
        // The overlays draw in HashMap order, so only the first frame is compared whole.
        String hud = trace(out, "[HUD]");
        assertTrue(hud.startsWith(lines("> tick 24000", "> hud", "[HUD] frame done", "> hud", "")), hud);
        assertTrue(hud.contains(lines(DAY_1 + "FFFFFFFF", JAN_2 + "FFFFFFFF")), hud);
    }
}
