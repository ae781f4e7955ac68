package com.bridatro.dgb.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

/**
 * Checks NumberUtil's formatting rules without a running game.
 */
class NumberUtilTest {

    @Test
    void wordsAndCloseness() {
        assertEquals("zero", NumberUtil.convertToWords(0));
        assertEquals("fourteen", NumberUtil.convertToWords(14));
        assertEquals("one hundred twenty-three", NumberUtil.convertToWords(123));
        assertEquals("one thousand five", NumberUtil.convertToWords(1005));
        assertEquals("two million forty thousand", NumberUtil.convertToWords(2_040_000));
        assertEquals("minus five", NumberUtil.convertToWords(-5));
        assertEquals("three point five", NumberUtil.convertToWords(3.5));
        assertEquals("minus zero point two five", NumberUtil.convertToWords(-0.25));
        // A float health such as 19.4f reaches here as 19.399999618530273.
        assertEquals("nineteen point four", NumberUtil.convertToWords(19.4f));

        assertTrue(NumberUtil.isClose(1, 1 + 1e-7));
        assertFalse(NumberUtil.isClose(1, 1.00001));
    }

    @Test
    void romanAndOrdinals() {
        assertEquals("IV", NumberUtil.toRoman(4));
        assertEquals("XIV", NumberUtil.toRoman(14));
        assertEquals("MCMXCIV", NumberUtil.toRoman(1994));
        assertEquals("MMXXI", NumberUtil.toRoman(2021));
        assertEquals("MMMMCDXLIV", NumberUtil.toRoman(4444));
        assertEquals("N", NumberUtil.toRoman(0));
        assertEquals("-IV", NumberUtil.toRoman(-4));
        assertEquals("2000000", NumberUtil.toRoman(2_000_000));

        String[] expected = {"1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "102nd", "111th", "-1st", "-12th"};
        long[] values = {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 102, 111, -1, -12};
        for (int i = 0; i < values.length; i++) {
            assertEquals(expected[i], NumberUtil.toOrdinal(values[i]));
        }
    }

    @Test
    void compactFractionAndBar() {
        assertEquals("999", NumberUtil.toCompact(999));
        assertEquals("1K", NumberUtil.toCompact(1000));
        assertEquals("1.2K", NumberUtil.toCompact(1234));
        assertEquals("3.4M", NumberUtil.toCompact(3_400_000));
        assertEquals("5.6B", NumberUtil.toCompact(5_600_000_000.0));
        assertEquals("-1.5K", NumberUtil.toCompact(-1500));
        assertEquals("1M", NumberUtil.toCompact(999_960));

        assertEquals("1/2", NumberUtil.toFraction(0.5));
        assertEquals("3/4", NumberUtil.toFraction(0.75));
        assertEquals("2 1/3", NumberUtil.toFraction(2.333));
        assertEquals("5", NumberUtil.toFraction(5));
        assertEquals("-2 1/4", NumberUtil.toFraction(-2.25));
        assertEquals("1/16", NumberUtil.toFraction(0.0625));
        assertEquals("3", NumberUtil.toFraction(2.99));

        assertEquals("[#####-----]", NumberUtil.toProgressBar(5, 10));
        assertEquals("[----------]", NumberUtil.toProgressBar(-3, 10));
        assertEquals("[##########]", NumberUtil.toProgressBar(30, 10));
        assertEquals("[----------]", NumberUtil.toProgressBar(5, 0));
    }

    @Test
    void durationsAndClockTime() {
        assertEquals("0s", NumberUtil.formatDuration(0));
        assertEquals("45s", NumberUtil.formatDuration(900));
        assertEquals("2m 5s", NumberUtil.formatDuration(2500));
        assertEquals("1h 2m 3s", NumberUtil.formatDuration(74_460));
        assertEquals("-2m 5s", NumberUtil.formatDuration(-2500));

        assertEquals("06:00", NumberUtil.toTime(0));
        assertEquals("12:00", NumberUtil.toTime(6000));
        assertEquals("18:30", NumberUtil.toTime(12_500));
        assertEquals("00:00", NumberUtil.toTime(18_000));
        assertEquals("05:59", NumberUtil.toTime(23_999));
        // Whole day times wrap, as SevenSegmentRenderer passes them unreduced.
        assertEquals("12:00", NumberUtil.toTime(30_000));
        assertEquals("05:59", NumberUtil.toTime(-1));
        assertEquals("00:00", NumberUtil.toTime(-6000));
    }

    @Test
    void dayNumbersKeepTheSignOutside() {
        assertEquals(Pair.of("-4", "-IV"), NumberUtil.formatDayNumbers(-4));
        assertEquals(Pair.of("0", NumberUtil.toRoman(0)), NumberUtil.formatDayNumbers(0));
        assertEquals(Pair.of("12", "XII"), NumberUtil.formatDayNumbers(12));
    }
}
