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
    void everyEasingRunsFromZeroToOneOnItsOwnCurve() {
        // Values at t = 0.5 in FadeType order: LINEAR, SINE, QUAD, CUBIC, QUART, QUINT, EXPO, CIRC, BACK, ELASTIC.
        float[] half = {0.5f, 0.29289f, 0.25f, 0.125f, 0.0625f, 0.03125f, 0.03125f, 0.13397f, -0.08770f, -0.015625f};
        for (FadeType type : FadeType.values()) {
            assertEquals(0f, Easing.get(type, 0f), 1e-6, type.name());
            assertEquals(1f, Easing.get(type, 1f), 1e-5, type.name());
            assertEquals(half[type.ordinal()], Easing.get(type, 0.5f), 1e-4, type.name());
        }
        // BACK dips below 0 early on; ELASTIC's formula alone would give about -0.0005 at 0.
        assertTrue(Easing.get(FadeType.BACK, 0.2f) < 0);
    }

    @Test
    void anchorsMeasureFromTheirEdgeAndRightAndBottomSubtractTheOffset() {
        int[] xs = {10, 170, 311};
        int[] ys = {10, 130, 231};
        for (AnchorPoint a : AnchorPoint.values()) {
            assertEquals(xs[a.ordinal() % 3], a.getX(321, 10), a.name());
            assertEquals(ys[a.ordinal() / 3], a.getY(241, 10), a.name());
        }
    }

    @Test
    void sevenSegmentWidthsAndGlyphs() {
        assertEquals(52, SevenSegmentUtil.calculateSevenSegmentWidth("12:30", 10, 4, 2));
        assertEquals(34, SevenSegmentUtil.calculateSevenSegmentWidth("1. 2", 10, 4, 2));
        assertEquals(10, SevenSegmentUtil.calculateSevenSegmentWidth("8", 10, 4, 2));
        assertEquals(0, SevenSegmentUtil.calculateSevenSegmentWidth("", 10, 4, 2));
        assertEquals(0, SevenSegmentUtil.calculateSevenSegmentWidth(null, 10, 4, 2));

        assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, false}, SevenSegmentUtil.getSegments('8'));
        assertArrayEquals(new boolean[] {false, false, false, false, false, false, false, true}, SevenSegmentUtil.getSegments(':'));
        boolean[] unknown = SevenSegmentUtil.getSegments('?');
        assertArrayEquals(unknown, SevenSegmentUtil.getSegments('#'));
        assertArrayEquals(unknown, SevenSegmentUtil.getSegments('a'));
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
        // Day time 0 is 06:00; the hour hand turns 30 degrees an hour and twice a day.
        assertEquals(Pair.of(180f, 0f), angles(0, 0));
        assertEquals(Pair.of(367.5f, 90f), angles(6250, 0));
        assertEquals(Pair.of(0f, 0f), angles(18000, 0));
        assertEquals(Pair.of(360f, 0f), angles(54000, 0));
        // Exactly on the hour the minute hand is at 0, not 59 minutes.
        assertEquals(Pair.of(210f, 0f), angles(1000, 0));
        // A quarter tick after a minute starts the hand swings back about 1.4 degrees.
        assertEquals(-3 * Math.exp(-0.75), angles(0, 0.25f).getRight(), 1e-3);
    }
}
