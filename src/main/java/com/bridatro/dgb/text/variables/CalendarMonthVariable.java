/*
 * Exposes the calendar month as its name and as a one-based position within the year.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import net.minecraft.world.level.Level;

public class CalendarMonthVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return "N/A";
        return calendar.getMonthName();
    }

    @Override
    public NumericData getNumericData(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return new NumericData(0, 1, Unit.NONE);
        // Month index 0 of 12 gives 1 of 12. A missing calendar gives 0 of 1, which normalizes to
        // 0.
        return new NumericData(calendar.getMonth() + 1, calendar.getMonthsPerYear(), Unit.NONE);
    }
}
