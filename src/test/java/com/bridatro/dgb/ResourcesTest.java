package com.bridatro.dgb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * Checks the built resources against the names the code uses, so a dropped key or file fails.
 */
class ResourcesTest {
    /** Every translation key the mod's code names; the language file must hold exactly these. */
    private static final Set<String> KEYS = new TreeSet<>(List.of(
            "commands.dgb.display.success", "commands.dgb.toggle.success",
            "commands.dgb.setday.success", "commands.dgb.setday.no_overworld",
            "commands.dgb.error.player_only", "commands.dgb.listrenderers.server_error",
            "commands.dgb.testvars.not_found", "commands.dgb.info.header",
            "commands.dgb.info.date", "commands.dgb.info.current_day",
            "dgb.text.unit.heart", "dgb.text.unit.hearts", "dgb.text.less_than_half_a_heart",
            "dgb.text.distance.blocks", "dgb.text.lightlevel.format", "dgb.text.speed.format",
            "dgb.text.xp.level", "dgb.text.direction.format",
            "dgb.text.direction.down", "dgb.text.direction.up", "dgb.text.direction.north",
            "dgb.text.direction.south", "dgb.text.direction.west", "dgb.text.direction.east",
            "dgb.text.descriptive.empty", "dgb.text.descriptive.very_low", "dgb.text.descriptive.low",
            "dgb.text.descriptive.half", "dgb.text.descriptive.high",
            "dgb.text.descriptive.very_high", "dgb.text.descriptive.full"));

    /** The sound events DGBSoundRegistry registers. */
    private static final Set<String> SOUNDS = new TreeSet<>(List.of(
            "grandfather", "clock", "gong", "crescendo", "custom_1", "custom_2", "custom_3",
            "digital_alarm_1", "digital_alarm_2", "digital_alarm_3", "digital_alarm_4"));

    @Test
    void resourcesMatchTheNamesTheCodeUses() throws IOException {
        assertEquals(KEYS, new TreeSet<>(readJson("assets/dgb/lang/en_us.json").keySet()));

        JsonObject sounds = readJson("assets/dgb/sounds.json");
        assertEquals(SOUNDS, new TreeSet<>(sounds.keySet()));
        for (String name : SOUNDS) {
            JsonArray files = sounds.getAsJsonObject(name).getAsJsonArray("sounds");
            assertEquals(1, files.size(), name);
            assertEquals("dgb:" + name, files.get(0).getAsString());
            try (InputStream in = open("assets/dgb/sounds/" + name + ".ogg")) {
                assertArrayEquals("OggS".getBytes(StandardCharsets.US_ASCII), in.readNBytes(4), name);
            }
        }

        // The paths ClockRenderer and SevenSegmentRenderer build.
        List<String> textures = new ArrayList<>(List.of("clockface_outline", "clockface_outline_alt", "segment_colon"));
        for (String style : List.of("classic", "fancy", "minimal")) {
            textures.add("hour_" + style);
            textures.add("minute_" + style);
        }
        for (char segment = 'a'; segment <= 'g'; segment++) {
            textures.add("segment_" + segment);
        }
        for (int i = 1; i <= 12; i++) {
            textures.add("numbers/roman_number_" + i);
            textures.add("numbers/dec_number_" + i);
        }
        for (String texture : textures) {
            String path = "assets/dgb/textures/gui/" + texture + ".png";
            assertNotNull(getClass().getClassLoader().getResource(path), path);
        }
    }

    private static JsonObject readJson(String path) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(open(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static InputStream open(String path) {
        InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(path);
        assertNotNull(in, path);
        return in;
    }
}
