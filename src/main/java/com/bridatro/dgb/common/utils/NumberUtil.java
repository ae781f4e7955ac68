package com.bridatro.dgb.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Number formatting used by the dynamic text forms (text, roman, descriptive, bar, ordinal,
 * compact, fraction, duration), the time display and the day counter. Every number is written
 * with Locale.ROOT, so the output does not depend on the machine's locale.
 */
public class NumberUtil {
    /** Differences below this count as equal in isClose. */
    private static final double EPSILON = 1e-6;

    /**
     * Larger magnitudes are not written in Roman numerals, since each further thousand adds
     * another M; toRoman gives the plain decimal instead.
     */
    private static final long MAX_ROMAN = 1_000_000L;

    private static final String[] ONES = {
            "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"
    };
    private static final String[] TENS = {
            "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"
    };
    /** Scale words for each group of three digits, lowest first; a long needs six groups. */
    private static final String[] SCALES = {
            "", "thousand", "million", "billion", "trillion", "quadrillion", "quintillion"
    };

    private static final long[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private static final String[] COMPACT_SUFFIXES = {"", "K", "M", "B", "T"};

    private static final int BAR_CELLS = 10;
    private static final int MAX_DENOMINATOR = 16;

    private static final int TICKS_PER_SECOND = 20;
    private static final int TICKS_PER_DAY = 24000;
    /** Day time 0 is 06:00, so the clock runs 6000 ticks ahead of the day time. */
    private static final int CLOCK_OFFSET_TICKS = 6000;

    private NumberUtil() {}

    /**
     * True when the two values differ by less than 1e-6.
     */
    public static boolean isClose(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * Writes the number in English words, e.g. 123 gives "one hundred twenty-three" and -5 gives
     * "minus five". The fraction is rounded to two places and read digit by digit, so 3.5 gives
     * "three point five" and 0.25 gives "zero point two five". Values that are not finite, or too
     * large for a long, are returned as plain numbers.
     */
    public static String convertToWords(double value) {
        if (!Double.isFinite(value) || Math.abs(value) >= Long.MAX_VALUE) {
            return String.valueOf(value);
        }
        // Rounding first means a value such as -0.001 reads as "zero", without a sign.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        String plain = rounded.abs().toPlainString();
        int dot = plain.indexOf('.');
        String wholePart = dot < 0 ? plain : plain.substring(0, dot);

        StringBuilder words = new StringBuilder();
        if (rounded.signum() < 0) {
            words.append("minus ");
        }
        words.append(wholeToWords(Long.parseLong(wholePart)));
        if (dot >= 0) {
            words.append(" point");
            for (char digit : plain.substring(dot + 1).toCharArray()) {
                words.append(' ').append(ONES[digit - '0']);
            }
        }
        return words.toString();
    }

    /**
     * Words for a whole number of zero or more, in groups of three digits with scale words and no
     * "and", e.g. 1005 gives "one thousand five".
     */
    private static String wholeToWords(long number) {
        if (number == 0) return ONES[0];
        StringBuilder words = new StringBuilder();
        int scale = 0;
        while (number > 0) {
            int group = (int) (number % 1000);
            if (group > 0) {
                String groupWords = groupToWords(group) + (scale > 0 ? " " + SCALES[scale] : "");
                words.insert(0, words.length() > 0 ? groupWords + " " : groupWords);
            }
            number /= 1000;
            scale++;
        }
        return words.toString();
    }

    /**
     * Words for 1 to 999, e.g. 342 gives "three hundred forty-two".
     */
    private static String groupToWords(int number) {
        StringBuilder words = new StringBuilder();
        if (number >= 100) {
            words.append(ONES[number / 100]).append(" hundred");
            number %= 100;
            if (number > 0) words.append(' ');
        }
        if (number >= 20) {
            words.append(TENS[number / 10]);
            if (number % 10 > 0) words.append('-').append(ONES[number % 10]);
        } else if (number > 0) {
            words.append(ONES[number]);
        }
        return words.toString();
    }

    /**
     * Roman numerals, e.g. 4 gives "IV" and 2021 gives "MMXXI". From 4000 on the M is repeated, so
     * 4000 gives "MMMM". Zero gives "N", and a negative value gets a leading "-", e.g. "-IV".
     * Magnitudes above one million are returned as plain decimal numbers.
     */
    public static String toRoman(long value) {
        // Checked before negating, so Long.MIN_VALUE never reaches the negation.
        if (value > MAX_ROMAN || value < -MAX_ROMAN) return Long.toString(value);
        if (value == 0) return "N";
        if (value < 0) return "-" + toRoman(-value);

        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            while (value >= ROMAN_VALUES[i]) {
                roman.append(ROMAN_SYMBOLS[i]);
                value -= ROMAN_VALUES[i];
            }
        }
        return roman.toString();
    }

    /**
     * Describes a 0..1 fraction as a translatable word, under the keys
     * dgb.text.descriptive.&lt;band&gt;: empty (0 or less, or NaN), very_low (below 0.2), low
     * (below 0.4), half (below 0.6), high (below 0.8), very_high (below 1) and full (1 or more).
     * Values within 1e-6 of 0 or 1 count as empty or full.
     */
    public static Component getNormalizedDescription(double normalized) {
        String band;
        if (Double.isNaN(normalized) || normalized <= 0 || isClose(normalized, 0)) {
            band = "empty";
        } else if (normalized >= 1 || isClose(normalized, 1)) {
            band = "full";
        } else if (normalized < 0.2) {
            band = "very_low";
        } else if (normalized < 0.4) {
            band = "low";
        } else if (normalized < 0.6) {
            band = "half";
        } else if (normalized < 0.8) {
            band = "high";
        } else {
            band = "very_high";
        }
        return Component.m_237115_("dgb.text.descriptive." + band);
    }

    /**
     * A 10-cell bar with '#' for the filled part and '-' for the rest, e.g. 5 of 10 gives
     * "[#####-----]". The value is clamped to 0..max and the filled share is rounded to the
     * nearest cell. A max of zero or less, or a NaN value, gives an empty bar.
     */
    public static String toProgressBar(double value, double max) {
        int filled = 0;
        if (max > 0 && !Double.isNaN(value)) {
            double clamped = Math.max(0, Math.min(value, max));
            filled = (int) Math.round(clamped / max * BAR_CELLS);
        }
        return "[" + "#".repeat(filled) + "-".repeat(BAR_CELLS - filled) + "]";
    }

    /**
     * The number with its English ordinal suffix, e.g. "1st", "2nd", "3rd", "4th", "11th", "13th",
     * "21st" and "102nd". A negative number keeps its sign, e.g. "-1st".
     */
    public static String toOrdinal(long value) {
        // n % 100 stays within -99..99, so the absolute value cannot overflow.
        long lastTwo = Math.abs(value % 100);
        String suffix;
        if (lastTwo >= 11 && lastTwo <= 13) {
            suffix = "th";
        } else {
            suffix = switch ((int) (lastTwo % 10)) {
                case 1 -> "st";
                case 2 -> "nd";
                case 3 -> "rd";
                default -> "th";
            };
        }
        return value + suffix;
    }

    /**
     * Short form with one decimal and a K, M, B or T suffix, e.g. 999 gives "999", 1200 gives
     * "1.2K" and 3,400,000 gives "3.4M". A trailing ".0" is dropped and the sign is kept. A value
     * that would round up to 1000 of one unit moves to the next, so 999,960 gives "1M".
     */
    public static String toCompact(double value) {
        if (!Double.isFinite(value)) return String.valueOf(value);
        double magnitude = Math.abs(value);
        int unit = 0;
        while (unit < COMPACT_SUFFIXES.length - 1 && Math.round(magnitude * 10) >= 10000) {
            magnitude /= 1000;
            unit++;
        }
        String number = String.format(Locale.ROOT, "%.1f", magnitude);
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        // A value that rounds to zero gets no sign.
        String sign = value < 0 && !number.equals("0") ? "-" : "";
        return sign + number + COMPACT_SUFFIXES[unit];
    }

    /**
     * The value as a whole number and the nearest fraction with a denominator of at most 16, e.g.
     * 0.5 gives "1/2", 0.75 gives "3/4", 2.333 gives "2 1/3" and 5 gives "5". A negative value
     * gets a leading "-". Of equally close fractions the one with the smaller denominator wins.
     */
    public static String toFraction(double value) {
        if (!Double.isFinite(value)) return String.valueOf(value);
        double magnitude = Math.abs(value);
        long whole = (long) Math.floor(magnitude);
        double rest = magnitude - whole;

        long bestNumerator = 0;
        long bestDenominator = 1;
        double bestError = rest;
        for (long denominator = 1; denominator <= MAX_DENOMINATOR; denominator++) {
            long numerator = Math.round(rest * denominator);
            double error = Math.abs(rest - (double) numerator / denominator);
            if (error < bestError) {
                bestNumerator = numerator;
                bestDenominator = denominator;
                bestError = error;
            }
        }
        // A rest close to 1 rounds up to the next whole number, e.g. 2.99 gives "3".
        if (bestNumerator == bestDenominator) {
            whole++;
            bestNumerator = 0;
        }

        String result;
        if (bestNumerator == 0) {
            result = Long.toString(whole);
        } else {
            long gcd = gcd(bestNumerator, bestDenominator);
            String fraction = (bestNumerator / gcd) + "/" + (bestDenominator / gcd);
            result = whole > 0 ? whole + " " + fraction : fraction;
        }
        return value < 0 && !result.equals("0") ? "-" + result : result;
    }

    private static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * A tick count as hours, minutes and seconds at 20 ticks per second, starting from the largest
     * unit that is not zero, e.g. "1h 2m 3s", "2m 5s", "45s" and "0s". Leftover ticks below a
     * whole second are dropped, and a negative count gets a leading "-".
     */
    public static String formatDuration(long ticks) {
        // Dividing before Math.abs keeps Long.MIN_VALUE from overflowing.
        long totalSeconds = Math.abs(ticks / TICKS_PER_SECOND);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder duration = new StringBuilder();
        if (ticks < 0 && totalSeconds > 0) duration.append('-');
        if (hours > 0) duration.append(hours).append("h ");
        if (hours > 0 || minutes > 0) duration.append(minutes).append("m ");
        duration.append(seconds).append('s');
        return duration.toString();
    }

    /**
     * The day time as a 24-hour "HH:MM" clock, matching the clock hands in WidgetLogicUtil: day
     * time 0 is 06:00, 1000 ticks make an hour and 1000/60 ticks a minute, with partial minutes
     * dropped. Any tick count is accepted and wraps every 24000 ticks, negative ones included, so
     * 6000 and 30000 both give "12:00", 18000 gives "00:00" and 23999 gives "05:59".
     */
    public static String toTime(int ticks) {
        long clockTicks = Math.floorMod((long) ticks + CLOCK_OFFSET_TICKS, (long) TICKS_PER_DAY);
        long totalMinutes = clockTicks * 60 / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", totalMinutes / 60, totalMinutes % 60);
    }

    /**
     * The day as decimal and Roman strings for the {num} and {roman_num} placeholders. The sign
     * stays outside the numerals, so -4 gives ("-4", "-IV"), 0 gives ("0", "N") and 12 gives
     * ("12", "XII").
     */
    public static Pair<String, String> formatDayNumbers(long day) {
        // toRoman already writes a negative value as "-" before the numerals of its magnitude.
        return Pair.of(Long.toString(day), toRoman(day));
    }
}
