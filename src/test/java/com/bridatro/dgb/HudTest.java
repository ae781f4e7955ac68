package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @TempDir
    Path dir;

    private Runnable client(String toml) {
        return GameRun.config(dir, "daysgoneby-client.toml", toml);
    }

    /** The draws of each `hud` line, in order. */
    private static List<String> frames(String out) {
        return Arrays.stream(out.split("> hud\n")).skip(1).map(f -> f.substring(0, f.indexOf("[HUD] frame done"))).toList();
    }

    private static List<String> draws(String frame, String part) {
        return frame.lines().filter(l -> l.contains(part)).toList();
    }

    @Test
    void dayCounterTakesMessagesSubtitleFadeAndPlacementFromTheConfig() {
        String cfg = """
                [dgb-client.visuals.general]
                dayCounterAnchor = "BOTTOM_RIGHT"
                DayCounterXOffset = 100
                DayCounterYOffset = 50
                dayCounterScale = 3.0
                dayCounterColor = "#FFFF0000"
                dayCounterMessageMode = "%s"
                dayCounterMessages = ['{"text":"A{num}"}', '{"text":"B{roman_num}"}']
                [dgb-client.visuals.subtitle]
                subtitleMessages = ['{"text":"{calendar.date.short}"}']
                [dgb-client.visuals.fadeAndDuration]
                fadeInType = "LINEAR"
                fadeInDuration = 1.0
                maxOpacity = 0.5
                """;
        List<Object> steps = new ArrayList<>(List.of(client(cfg.formatted("SEQUENTIAL")), "tick 24009", "hud", "tick 10", "hud",
                "tick 24000", "hud"));
        // Each edit of the file reloads the counter, and RANDOM picks again; SEQUENTIAL would give A2 each time on day 2.
        for (int i = 0; i < 20; i++) steps.addAll(List.of(client(cfg.formatted("RANDOM") + "#" + i + "\n"), "hud"));
        steps.add("stop");
        List<String> f = frames(GameRun.play(dir, steps.toArray()));
        // 11 ticks into a linear 1 s fade-in at max opacity 0.5: 0.55 * 0.5 * 255 = 0x46 (SINE would give 0x2C).
        assertEquals(List.of("[HUD] text \"BI\" at 309.0,160.0 color #46FF0000"), draws(f.get(0), "\"BI\""));
        // Day 1 takes message 1 of 2; the title and subtitle centre on (427 - 100, 240 - 50) at scale 3.
        assertEquals(List.of("[HUD] text \"BI\" at 309.0,160.0 color #7FFF0000",
                "[HUD] text \"January 2, 2021\" at 192.0,193.0 color #7FFF0000"), draws(f.get(1), "[HUD] text"));
        assertEquals(List.of("[HUD] text \"A2\" at 309.0,160.0 color #7FFF0000"), draws(f.get(2), "\"A2\""));
        Set<String> random = f.stream().skip(3).map(frame -> draws(frame, "[HUD] text").get(0).split("\"")[1]).collect(Collectors.toSet());
        assertEquals(Set.of("A2", "BII"), random);
    }

    @Test
    void clockHandsFollowTheTimeWithTwelveNumbersAndTheChosenStyles() {
        String cfg = "[dgb-client.visuals.clock]\ndisplayMode = \"TOGGLEABLE\"\nnumberStyle = \"%s\"\noutlineStyle = \"%s\"\n";
        String out = GameRun.play(dir, client(cfg.formatted("ROMAN", "ON")), "/dgb toggle clock", "hud",
                "time set 6000", "tick 1", "hud", "time set 6250", "tick 1", "hud",
                client(cfg.formatted("DECIMAL", "ALT")), "hud", client(cfg.formatted("ROMAN", "OFF")), "hud", "stop");
        List<String> f = frames(out);
        String q = "[HUD] quad dgb:textures/gui/";
        assertEquals(List.of(q + "clockface_outline.png at 105.5,12.5 size 215.0x215.0 color #FFFFFFFF"), draws(f.get(0), "clockface"));
        assertEquals(12, draws(f.get(0), "numbers/roman_number_").size());
        // 06:00: the hour hand hangs below the centre (213,120), the minute hand stands above it.
        assertEquals(List.of(q + "hour_classic.png at 204.0,117.0 size 17.0x66.0 color #FFFFFFFF",
                q + "minute_classic.png at 201.0,42.0 size 23.0x84.0 color #FFFFFFFF"), draws(f.get(0), "_classic"));
        // 12:00: the hour hand is up; 12:15: the minute hand points right.
        assertEquals(List.of(q + "hour_classic.png at 204.0,58.0 size 17.0x66.0 color #FFFFFFFF"), draws(f.get(1), "hour_"));
        assertEquals(List.of(q + "minute_classic.png at 207.0,109.0 size 84.0x23.0 color #FFFFFFFF"), draws(f.get(2), "minute_"));
        assertEquals(1, draws(f.get(3), "clockface_outline_alt.png").size());
        assertEquals(12, draws(f.get(3), "numbers/dec_number_").size());
        assertEquals(List.of(), draws(f.get(4), "clockface"));
        assertEquals(2, draws(f.get(4), "_classic").size());
        assertEquals(List.of(), GameRun.lines(out, "[WARN] Failed to load texture"));
    }

    /** The lit segments of each glyph, left to right, e.g. "abcdef acdefg : abcdef abcdef" for 06:00. */
    private static String glyphs(String frame) {
        Map<String, String> byX = new LinkedHashMap<>();
        Matcher m = Pattern.compile("segment_(\\w+)\\.png at ([-\\d.]+),").matcher(frame);
        while (m.find()) byX.merge(m.group(2), m.group(1).equals("colon") ? ":" : m.group(1), String::concat);
        return String.join(" ", byX.values());
    }

    @Test
    void sevenSegmentShowsTheTimeAndFlashesOnTheHour() {
        String out = GameRun.play(dir, client("[dgb-client.visuals.sevenSegment]\ndisplayMode = \"TOGGLEABLE\"\nblinkColon = false\n"),
                "/dgb toggle seven_segment", "tick 1", "hud", "time set 998", "tick 1", "hud",
                "tick 1", "tick 10", "hud", "tick 10", "hud", "stop");
        List<String> f = frames(out);
        assertEquals("abcdef acdefg : abcdef abcdef", glyphs(f.get(0)));
        assertEquals("abcdef acdefg : acdfg abcdfg", glyphs(f.get(1)));
        // 07:00 starts the flash: hidden from its 10th tick to its 20th, then 07:01.
        assertEquals("", glyphs(f.get(2)));
        assertEquals("abcdef abc : abcdef bc", glyphs(f.get(3)));
        assertEquals(List.of(), GameRun.lines(out, "[WARN] Failed to load texture"));
    }

    @Test
    void debugBoxIsOffByDefaultAndTheConfigOrAPresetTurnsItOn() {
        String out = GameRun.play(dir, "hud", client("[dgb-client.visuals.debug]\ntestRendererEnabled = true\n"), "hud",
                "/dgb debug test preset large", "hud", "stop");
        List<String> f = frames(out);
        assertEquals(List.of(), draws(f.get(0), "fill"));
        assertEquals(List.of("[HUD] fill 163.0,70.0 to 263.0,170.0 color #FF0000FF"), draws(f.get(1), "fill"));
        assertEquals(List.of("[HUD] fill 113.0,20.0 to 313.0,220.0 color #FF00FFFF"), draws(f.get(2), "fill"));
    }
}
