/*
 * Exposes the calendar's day of the week as its name and as a one-based position within the week.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;

import net.minecraft.world.level.Level;

public class CalendarDayOfWeekVariable extends AbstractVariable {
    @Override
    public String getValue(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return "N/A";
        return calendar.getDayName();
    }

    @Override
    public NumericData getNumericData(Level level) {
        Calendar calendar = getCalendar(level);
        if (calendar == null) return new NumericData(0, 1, Unit.NONE);
        // Day index 2 of a 7-day week gives 3 of 7. A missing calendar gives 0 of 1, which
        // normalizes to 0.
        return new NumericData(calendar.getDayOfWeek() + 1, calendar.getDaysPerWeek(), Unit.NONE);
    }
}
