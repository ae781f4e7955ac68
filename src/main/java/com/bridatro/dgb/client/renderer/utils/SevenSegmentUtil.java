/*
 * Maps characters to eight on/off flags, segments A–G followed by the colon or dot flag, and
 * computes the pixel width of a string of glyphs. The seven-segment renderer uses both, drawing
 * segments by array index and centring by the computed width. The table is filled once when the
 * class loads. Lookups hand back the stored arrays themselves, so callers must not modify them.
 * Only upper-case letters have entries.
 */
package com.bridatro.dgb.client.renderer.utils;

import java.util.HashMap;
import java.util.Map;

public class SevenSegmentUtil {

    /**
     * Every value holds eight flags indexed A, B, C, D, E, F, G, colon/dot. That order must match
     * the renderer's Segment enum.
     */
    private static final Map<Character, boolean[]> SEVEN_SEGMENT_MAP = new HashMap<>();

    static {
        // '0' lights A–F with G off; in '8' all seven segments are lit.
        SEVEN_SEGMENT_MAP.put('0', new boolean[]{true, true, true, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('1', new boolean[]{false, true, true, false, false, false, false, false});
        SEVEN_SEGMENT_MAP.put('2', new boolean[]{true, true, false, true, true, false, true, false});
        SEVEN_SEGMENT_MAP.put('3', new boolean[]{true, true, true, true, false, false, true, false});
        SEVEN_SEGMENT_MAP.put('4', new boolean[]{false, true, true, false, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('5', new boolean[]{true, false, true, true, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('6', new boolean[]{true, false, true, true, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('7', new boolean[]{true, true, true, false, false, false, false, false});
        SEVEN_SEGMENT_MAP.put('8', new boolean[]{true, true, true, true, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('9', new boolean[]{true, true, true, true, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('A', new boolean[]{true, true, true, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('B', new boolean[]{false, true, true, true, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('C', new boolean[]{true, false, false, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('D', new boolean[]{false, true, true, true, true, false, true, false});
        SEVEN_SEGMENT_MAP.put('E', new boolean[]{true, false, false, true, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('F', new boolean[]{true, false, false, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('G', new boolean[]{true, false, true, true, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('H', new boolean[]{false, true, true, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('I', new boolean[]{false, false, false, false, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('J', new boolean[]{false, true, true, true, false, false, false, false});
        SEVEN_SEGMENT_MAP.put('K', new boolean[]{true, false, true, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('L', new boolean[]{false, false, false, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('M', new boolean[]{true, true, true, false, true, false, true, false});
        SEVEN_SEGMENT_MAP.put('N', new boolean[]{false, true, true, false, true, false, true, false});
        // 'O', 'U', 'V' and 'W' share one pattern and look identical on the display.
        SEVEN_SEGMENT_MAP.put('O', new boolean[]{false, true, true, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('P', new boolean[]{true, true, false, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('Q', new boolean[]{true, true, true, false, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('R', new boolean[]{false, true, false, false, true, false, true, false});
        SEVEN_SEGMENT_MAP.put('S', new boolean[]{true, false, true, true, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('T', new boolean[]{true, false, false, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('U', new boolean[]{false, true, true, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('V', new boolean[]{false, true, true, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('W', new boolean[]{false, true, true, true, true, true, false, false});
        SEVEN_SEGMENT_MAP.put('X', new boolean[]{false, true, true, false, true, true, true, false});
        SEVEN_SEGMENT_MAP.put('Y', new boolean[]{false, true, true, true, false, true, true, false});
        SEVEN_SEGMENT_MAP.put('Z', new boolean[]{true, true, false, true, true, false, true, false});

        // ':' and '.' both light only index 7, so both draw the colon texture, and the width rule
        // gives them colonWidth.
        SEVEN_SEGMENT_MAP.put(':', new boolean[]{false, false, false, false, false, false, false, true});
        // Space lights nothing but still takes colonWidth when measuring and drawing.
        SEVEN_SEGMENT_MAP.put(' ', new boolean[]{false, false, false, false, false, false, false, false});
        SEVEN_SEGMENT_MAP.put('-', new boolean[]{false, false, false, false, false, false, true, false});
        SEVEN_SEGMENT_MAP.put('_', new boolean[]{false, false, false, true, false, false, false, false});
        SEVEN_SEGMENT_MAP.put('=', new boolean[]{false, false, false, true, false, false, true, false});
        SEVEN_SEGMENT_MAP.put('.', new boolean[]{false, false, false, false, false, false, false, true});
        SEVEN_SEGMENT_MAP.put('?', new boolean[]{true, true, false, false, true, false, true, false});
    }

    /**
     * Characters with no entry, including lower-case letters, return the '?' pattern. Every stored
     * value is non-null, so this never returns null.
     */
    public static boolean[] getSegments(char ch) {
        if (SEVEN_SEGMENT_MAP.containsKey(ch)) {
            return SEVEN_SEGMENT_MAP.get(ch);
        }
        return SEVEN_SEGMENT_MAP.get('?');
    }

    /**
     * Sums per-glyph widths plus one spacing between each pair of glyphs; null or empty text
     * measures 0. Example: "1.5" with charWidth 10, colonWidth 4 and spacing 2 gives 10 + 4 + 10 +
     * 2·2 = 28.
     */
    public static int calculateSevenSegmentWidth(String text, int charWidth, int colonWidth, int spacing) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        int totalWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // This narrow set must match the one in SevenSegmentRenderer's draw loop, or drawn
            // glyphs stop lining up with the measured width.
            if (c == ':' || c == '.' || c == ' ') {
                totalWidth += colonWidth;
            } else {
                totalWidth += charWidth;
            }

            // A string of n glyphs gets n−1 gaps, none after the last glyph.
            if (i < text.length() - 1) {
                totalWidth += spacing;
            }
        }
        return totalWidth;
    }
}
