/*
 * Exposes the calendar's day of the month, shown one-based as text and as a fraction of the
 * current month's length.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import net.minecraft.world.level.Level;

public class CalendarDayOfMonthVariable extends AbstractVariable {

    @Override
    public String getValue(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return "N/A";
        return String.valueOf(calendar.getDayOfMonth() + 1);
    }

    @Override
    public NumericData getNumericData(Level level) {
        Calendar calendar = getCalendar(level);
        // Without a calendar, 0 of 1 normalizes to 0.
        if (calendar == null) return new NumericData(0, 1, Unit.NONE);
        // getMonth is the zero-based index into getDaysPerMonth. For example, day index 14 of a
        // 30-day month gives 15 of 30, normalized to 0.5.
        int daysInMonth = calendar.getDaysPerMonth().get(calendar.getMonth());
        return new NumericData(calendar.getDayOfMonth() + 1, daysInMonth, Unit.NONE);
    }
}
