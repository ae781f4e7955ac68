/*
 * Pairs a value with its maximum and unit; the shorter constructors default the unit to NONE, and
 * the one-argument form sets max equal to value.
 */
package com.bridatro.dgb.text.data;

public record NumericData(double value, double max, Unit unit) {
    public NumericData(double value, double max) {
        this(value, max, Unit.NONE);
    }

    public NumericData(double value) {
        this(value, value, Unit.NONE);
    }

    /**
     * A zero or negative max gives 0; otherwise this is plain division with no clamping, so 5 of
     * 20 gives 0.25 and 30 of 20 gives 1.5.
     */
    public double getNormalized() {
        if (max <= 0) return 0;
        return value / max;
    }
}
