/*
 * Units a NumericData value can carry; NONE marks a unitless number.
 */
package com.bridatro.dgb.text.data;

public enum Unit {
    NONE,
    HEARTS,
    BLOCKS,
    TEMPERATURE,
    TICKS,
    SECONDS,
    MINUTES,
    HOURS,
}
