/*
 * Exposes the calendar year as text and as numeric data whose maximum is the year itself.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import net.minecraft.world.level.Level;

public class CalendarYearVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return "N/A";
        return String.valueOf(calendar.getYear());
    }

    @Override
    public NumericData getNumericData(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return new NumericData(0, 1, Unit.NONE);
        // With max equal to value, a positive year normalizes to 1.0 and a year of 0 or less
        // normalizes to 0, so a bar can only be full or empty.
        return new NumericData(calendar.getYear(), calendar.getYear(), Unit.NONE);
    }
}
