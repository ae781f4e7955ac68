package com.bridatro.dgb.client.renderer.utils;

import net.minecraft.world.level.Level;

import org.apache.commons.lang3.tuple.Pair;

public class WidgetLogicUtil {
    /**
     * TICKS_PER_MINUTE = 24000 / 1440, about 16.67 ticks per clock minute.
     */
    private static final double TICKS_PER_GAME_DAY = 24000.0;
    private static final double MINUTES_PER_DAY = 24 * 60;
    private static final double TICKS_PER_MINUTE = TICKS_PER_GAME_DAY / MINUTES_PER_DAY;

    public record ClockState(
            float hourAngle,
            float minuteAngle,
            float moonAngle,
            float sunDayNightProgress
    ) {}

    public static Pair<Float, Float> calculateClockAngles(Level level, float partialTicks) {
        // Both hands point to 0 when there is no level.
        if (level == null) return Pair.of(0f, 0f);

        long rawTime = level.m_46468_();
        double dayTime = rawTime % 24000L;
        // Day time 0 corresponds to 06:00, so shift by 6000 ticks
        double exactTime = dayTime + partialTicks + 6000.0;

        // The modulo wraps values pushed past 24000 by the 6000 shift. Day time 0 gives 6000 /
        // 16.67 = 360 minutes, which is 06:00.
        // Multiplying before dividing keeps whole minutes exact: dividing by TICKS_PER_MINUTE gave
        // 419.99999999999994 at day time 1000 (07:00), so the minute hand showed 59.
        double totalMinutes = (exactTime % TICKS_PER_GAME_DAY) * MINUTES_PER_DAY / TICKS_PER_GAME_DAY;
        totalMinutes %= MINUTES_PER_DAY;

        // 30 degrees per hour over all 24 hours, so the angle reaches 720 in a day. For example,
        // 15:00 gives 450.
        float hourAngle = (float) (totalMinutes / 60.0 * 30.0);

        int currentMinute = (int) totalMinutes % 60;
        double minuteFraction = totalMinutes % 1.0;

        // The minute hand snaps to whole minutes at 6 degrees each. The fractional part only
        // drives the wobble below.
        float minuteAngle = currentMinute * 6.0f;

        final double oscillationDuration = 0.1;
        final double oscillationAmplitude = 3.0;

        // Damped wobble of the minute hand right after it jumps to a new minute
        if (minuteFraction < oscillationDuration) {
            // The wobble covers the first 10% of a clock minute, about 1.7 ticks. It runs 5 cycles
            // of up to 3 degrees, damped to e^-5 of that by the end.
            double t = minuteFraction / oscillationDuration;
            double damping = Math.exp(-5 * t);
            double oscillation = Math.sin(2 * Math.PI * 5 * t);
            minuteAngle += (float)(oscillation * oscillationAmplitude * damping);
        }

        return Pair.of(hourAngle, minuteAngle);
    }
}
