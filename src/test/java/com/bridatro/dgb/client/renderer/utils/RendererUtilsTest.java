package com.bridatro.dgb.client.renderer.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bridatro.dgb.config.DGBConfig.FadeType;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class RendererUtilsTest {

    @Test
    void easingsThatWouldMissZeroAreHeldThereAndBackDipsBelowIt() {
        // 2^-10 is about 0.001, and ELASTIC's formula alone would give about -0.0005 at 0.
        assertEquals(0f, Easing.get(FadeType.EXPO, 0f));
        assertEquals(0f, Easing.get(FadeType.ELASTIC, 0f));
        assertTrue(Easing.get(FadeType.BACK, 0.2f) < 0);
    }

    @Test
    void sevenSegmentNarrowGlyphsEmptyTextAndUnknownCharacters() {
        assertEquals(34, SevenSegmentUtil.calculateSevenSegmentWidth("1. 2", 10, 4, 2));
        assertEquals(0, SevenSegmentUtil.calculateSevenSegmentWidth(null, 10, 4, 2));
        // Keys are case-sensitive, so a lower-case letter takes the '?' row.
        assertArrayEquals(SevenSegmentUtil.getSegments('?'), SevenSegmentUtil.getSegments('a'));
    }

    private static Pair<Float, Float> angles(long time, float partialTicks) {
        Level level = new Level(true) {
            { dayTime = time; }

            @Override
            public List<? extends Player> m_6907_() {
                return List.of();
            }
        };
        return WidgetLogicUtil.calculateClockAngles(level, partialTicks);
    }

    @Test
    void clockAnglesFollowTheDayTime() {
        assertEquals(Pair.of(0f, 0f), WidgetLogicUtil.calculateClockAngles(null, 0));
        // Exactly on the hour the minute hand is at 0, not 59 minutes.
        assertEquals(Pair.of(210f, 0f), angles(1000, 0));
        // A quarter tick after a minute starts the hand swings back about 1.4 degrees.
        assertEquals(-3 * Math.exp(-0.75), angles(0, 0.25f).getRight(), 1e-3);
    }
}
