/*
 * Feeds NumberUtil edge values (zero, negatives, rounding carries, values past a format's range)
 * and checks the exact strings.
 */
package com.bridatro.dgb.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

/**
 * Checks NumberUtil's formatting rules without a running game, one value per branch.
 */
class NumberUtilTest {

    @Test
    void wordsAndCloseness() {
        assertEquals("zero", NumberUtil.convertToWords(0));
        assertEquals("one hundred twenty-three", NumberUtil.convertToWords(123));
        assertEquals("one thousand five", NumberUtil.convertToWords(1005));
        assertEquals("minus five", NumberUtil.convertToWords(-5));
        assertEquals("three point five", NumberUtil.convertToWords(3.5));
        // A float health such as 19.4f reaches here as 19.399999618530273.
        assertEquals("nineteen point four", NumberUtil.convertToWords(19.4f));

        assertTrue(NumberUtil.isClose(1, 1 + 1e-7));
        // A gap of 1e-7 counts as close but 1e-5 does not, so the tolerance lies between the two.
        assertFalse(NumberUtil.isClose(1, 1.00001));
    }

    @Test
    void romanAndOrdinals() {
        assertEquals("MCMXCIV", NumberUtil.toRoman(1994));
        assertEquals("N", NumberUtil.toRoman(0));
        assertEquals("-IV", NumberUtil.toRoman(-4));
        // Zero prints as N, a negative keeps a leading minus, and 2,000,000 comes back as plain
        // digits.
        assertEquals("2000000", NumberUtil.toRoman(2_000_000));

        assertEquals("1st", NumberUtil.toOrdinal(1));
        assertEquals("2nd", NumberUtil.toOrdinal(2));
        assertEquals("3rd", NumberUtil.toOrdinal(3));
        assertEquals("4th", NumberUtil.toOrdinal(4));
        // 111 takes th even though it ends in 1, because its last two digits are 11.
        assertEquals("111th", NumberUtil.toOrdinal(111));
        assertEquals("-1st", NumberUtil.toOrdinal(-1));
    }

    @Test
    void compactFractionAndBar() {
        assertEquals("999", NumberUtil.toCompact(999));
        assertEquals("1K", NumberUtil.toCompact(1000));
        assertEquals("1.2K", NumberUtil.toCompact(1234));
        assertEquals("-1.5K", NumberUtil.toCompact(-1500));
        // 999960 is 999.96K, which rounds to 1000.0K at one decimal and is carried up to 1M.
        assertEquals("1M", NumberUtil.toCompact(999_960));

        assertEquals("1/2", NumberUtil.toFraction(0.5));
        assertEquals("2 1/3", NumberUtil.toFraction(2.333));
        assertEquals("5", NumberUtil.toFraction(5));
        assertEquals("-2 1/4", NumberUtil.toFraction(-2.25));
        // 2.99 prints as a whole 3 with no fraction, while 2.333 gives 2 1/3.
        assertEquals("3", NumberUtil.toFraction(2.99));

        assertEquals("[#####-----]", NumberUtil.toProgressBar(5, 10));
        assertEquals("[##########]", NumberUtil.toProgressBar(30, 10));
        assertEquals("[----------]", NumberUtil.toProgressBar(5, 0));
    }

    @Test
    void durationsAndClockTime() {
        // Durations are in ticks at 20 per second: 900 is 45 s, 74460 is 3723 s (1h 2m 3s), and
        // -2500 is -125 s.
        assertEquals("45s", NumberUtil.formatDuration(900));
        assertEquals("1h 2m 3s", NumberUtil.formatDuration(74_460));
        assertEquals("-2m 5s", NumberUtil.formatDuration(-2500));

        // 12500 ticks show 18:30, so tick 0 is 06:00 and 1000 ticks make an hour: 6 + 12.5 hours;
        // -1 wraps to 23999, which is 05:59.
        assertEquals("18:30", NumberUtil.toTime(12_500));
        // Whole day times wrap, negative ones too, as SevenSegmentRenderer passes them unreduced.
        assertEquals("05:59", NumberUtil.toTime(-1));
    }

    @Test
    void dayNumbersKeepTheSignOutside() {
        assertEquals(Pair.of("-4", "-IV"), NumberUtil.formatDayNumbers(-4));
        assertEquals(Pair.of("0", "N"), NumberUtil.formatDayNumbers(0));
    }
}
