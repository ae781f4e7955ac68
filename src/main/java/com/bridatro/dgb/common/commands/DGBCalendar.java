package com.bridatro.dgb.common.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.network.NetworkEvents;
import com.bridatro.dgb.common.utils.Calendar;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Calendar command management for adjusting the in-game calendar date.
 * Allows administrators to modify day, month, year, and week values with validation and context awareness.
 */
public class DGBCalendar {

    // Command error message prefix
    private static final String ERROR_PREFIX = "§c"; // Red color for errors
    private static final String SUCCESS_PREFIX = "§a"; // Green color for success

    /**
     * Register the calendar command and its subcommands
     */
    public static ArgumentBuilder<CommandSourceStack, ?> register() {
        // The argument types only enforce a minimum of 1, and none for year, so upper bounds are
        // checked in each handler against the current calendar. The date subcommand takes day,
        // month and year in that order.
        return Commands.m_82127_("calendar")
                .then(Commands.m_82127_("day")
                        .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                .executes(context -> setDay(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "day")))))

                .then(Commands.m_82127_("month")
                        .then(Commands.m_82129_("month", IntegerArgumentType.integer(1))
                                .executes(context -> setMonth(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "month")))))

                .then(Commands.m_82127_("year")
                        .then(Commands.m_82129_("year", IntegerArgumentType.integer())
                                .executes(context -> setYear(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "year")))))

                .then(Commands.m_82127_("date")
                        .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                .then(Commands.m_82129_("month", IntegerArgumentType.integer(1))
                                        .then(Commands.m_82129_("year", IntegerArgumentType.integer())
                                                .executes(context -> setFullDate(
                                                        context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "day"),
                                                        IntegerArgumentType.getInteger(context, "month"),
                                                        IntegerArgumentType.getInteger(context, "year")))))))

                .then(Commands.m_82127_("week")
                        .then(Commands.m_82129_("day", IntegerArgumentType.integer(1))
                                .executes(context -> adjustWeek(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "day")))))

                .then(Commands.m_82127_("advance")
                        .then(Commands.m_82129_("days", IntegerArgumentType.integer(1))
                                .executes(context -> advanceDays(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "days")))))

                .then(Commands.m_82127_("rewind")
                        .then(Commands.m_82129_("days", IntegerArgumentType.integer(1))
                                .executes(context -> rewindDays(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "days")))))

                .then(Commands.m_82127_("nextMonth")
                        .executes(context -> advanceMonth(context.getSource())))

                .then(Commands.m_82127_("previousMonth")
                        .executes(context -> rewindMonth(context.getSource())))

                .then(Commands.m_82127_("nextYear")
                        .executes(context -> advanceYear(context.getSource())))

                .then(Commands.m_82127_("previousYear")
                        .executes(context -> rewindYear(context.getSource())));
    }

    /**
     * Get the Overworld dimension for calendar operations
     */
    private static ServerLevel getOverworld(CommandSourceStack source) {
        // Calendar state is always read from and changed through the Overworld, so every dimension
        // shares one date.
        ServerLevel level = source.m_81377_().m_129880_(Level.f_46428_);
        if (level == null) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX + "Error: Could not access Overworld level"));
        }
        // May be null after the error has already been sent; every caller returns 0 at once in
        // that case.
        return level;
    }

    /**
     * Set the day of the month
     */
    private static int setDay(CommandSourceStack source, int day) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        Calendar calendar = data.getCalendar();

        // Validation: day must be within valid range for the current month
        int currentMonthIndex = calendar.getMonth();
        // The upper bound depends on the current month, so it is checked here rather than in the
        // argument type.
        int maxDays = calendar.getDaysPerMonth().get(currentMonthIndex);

        if (day < 1 || day > maxDays) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX +
                    String.format("Day must be between 1 and %d for month %s",
                            maxDays, calendar.getMonthName())));
            return 0;
        }

        // Calculate the new absolute day that represents this date
        long currentAbsoluteDay = data.getCurrentDay();

        // Calculate the difference from the current day position
        int currentDay = calendar.getDayOfMonth() + 1; // +1 because internal is 0-based
        // Both values are 1-based here. Example: internal day 4 (shown as 5) and a requested day
        // 10 give +5; a smaller requested day gives a negative difference and moves the date back.
        int dayDifference = day - currentDay;

        // Calculate the new absolute day
        long newAbsoluteDay = currentAbsoluteDay + dayDifference;

        // Trigger the calendar change with the new absolute day
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

        // Provide feedback to the command source
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + "Set day of month to " + day + ". " +
                        "New date: " + DGBLevelData.get(level).getCalendar().getDate()),
                true
        );

        // 1 reports success; every validation failure in these handlers returns 0 after sending an
        // error message.
        return 1; // Command success
    }

    /**
     * Set the month (1-indexed for user input)
     */
    private static int setMonth(CommandSourceStack source, int month) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        Calendar calendar = data.getCalendar();

        // Validation: month must be between 1 and months per year
        if (month < 1 || month > calendar.getMonthsPerYear()) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX +
                    String.format("Month must be between 1 and %d", calendar.getMonthsPerYear())));
            return 0;
        }

        // Convert from 1-indexed (user input) to 0-indexed (internal)
        int zeroBasedMonth = month - 1;

        // When changing months, we need to handle day validation
        // because different months have different numbers of days
        int dayOfMonth = calendar.getDayOfMonth();
        // The month table is indexed with the 0-based month, and month was already checked against
        // getMonthsPerYear.
        int maxDaysInNewMonth = calendar.getDaysPerMonth().get(zeroBasedMonth);

        // If the current day would exceed the days in the new month, adjust it
        if (dayOfMonth >= maxDaysInNewMonth) {
            // Clamps to the last day of the new month, still 0-based. Example: internal day 30
            // moving into a 28-day month becomes 27, shown to players as day 28.
            dayOfMonth = maxDaysInNewMonth - 1;
        }

        // To set the month, we need to calculate how many days to add or subtract
        // Current total days
        long oldTotalDays = calendar.getTotalDays();

        // Create a temporary calendar with the new month
        Calendar newCalendar = calendar.toBuilder()
                .initialDate(
                        calendar.getDayOfWeek(),
                        dayOfMonth,  // May be adjusted for month length
                        zeroBasedMonth,  // New month
                        calendar.getYear()
                )
                .build();

        // Get the total days for the new date
        long newTotalDays = newCalendar.getTotalDays();

        // Calculate the difference
        long dayDifference = newTotalDays - oldTotalDays;

        // Calculate the new absolute day
        long currentAbsoluteDay = data.getCurrentDay();
        // Only the difference between the two calendar totals is applied to the stored absolute
        // day, so any offset between that stored value and the calendar's own total is carried
        // over unchanged.
        long newAbsoluteDay = currentAbsoluteDay + dayDifference;

        // Trigger the calendar change
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

        // Provide feedback
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + "Set month to " + month + ". " +
                        "New date: " + DGBLevelData.get(level).getCalendar().getDate()),
                true
        );

        return 1; // Command success
    }

    /**
     * Set the year
     */
    private static int setYear(CommandSourceStack source, int year) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        Calendar calendar = data.getCalendar();

        // Years can be any integer (positive, negative, or zero)
        // Calculate total days for the new date
        long oldTotalDays = calendar.getTotalDays();

        // Create a temporary calendar with the new year
        Calendar newCalendar = calendar.toBuilder()
                .initialDate(
                        calendar.getDayOfWeek(),
                        calendar.getDayOfMonth(),
                        calendar.getMonth(),
                        year  // New year
                )
                .build();

        // Get the total days for the new date
        long newTotalDays = newCalendar.getTotalDays();

        // Calculate the difference
        long dayDifference = newTotalDays - oldTotalDays;

        // Calculate the new absolute day
        long currentAbsoluteDay = data.getCurrentDay();
        // The year argument has no bounds, so negative and zero years reach the builder as given;
        // day of month and month are kept from the current date.
        long newAbsoluteDay = currentAbsoluteDay + dayDifference;

        // Trigger the calendar change
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

        // Provide feedback
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + "Set year to " + year + ". " +
                        "New date: " + DGBLevelData.get(level).getCalendar().getDate()),
                true
        );

        return 1; // Command success
    }

    /**
     * Set a complete date: day, month, year
     * This sets all date components at once rather than piecemeal
     */
    private static int setFullDate(CommandSourceStack source, int day, int month, int year) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        Calendar calendar = data.getCalendar();

        // Validation: month must be between 1 and months per year
        if (month < 1 || month > calendar.getMonthsPerYear()) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX +
                    String.format("Month must be between 1 and %d", calendar.getMonthsPerYear())));
            return 0;
        }

        // Convert from 1-indexed (user input) to 0-indexed (internal)
        int zeroBasedMonth = month - 1;

        // Validation: day must be valid for the specified month
        int maxDays = calendar.getDaysPerMonth().get(zeroBasedMonth);
        // The day is checked against the requested month's length, not the current month's, before
        // the temporary calendar is built.
        if (day < 1 || day > maxDays) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX +
                    String.format("Day must be between 1 and %d for %s",
                            maxDays, calendar.getMonthNames().get(zeroBasedMonth))));
            return 0;
        }

        // Calculate the absolute day difference
        long oldTotalDays = calendar.getTotalDays();

        // Create a temporary calendar with the new date
        Calendar newCalendar = calendar.toBuilder()
                .initialDate(
                        calendar.getDayOfWeek(),
                        day - 1,  // Internal 0-based day
                        zeroBasedMonth,
                        year
                )
                .build();

        // Get the total days for the new date
        long newTotalDays = newCalendar.getTotalDays();

        // Calculate the difference
        long dayDifference = newTotalDays - oldTotalDays;

        // Calculate the new absolute day
        long currentAbsoluteDay = data.getCurrentDay();
        long newAbsoluteDay = currentAbsoluteDay + dayDifference;

        // Trigger the calendar change
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

        // Provide feedback
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + "Set date to " + day + "/" + month + "/" + year + ". " +
                        "New date: " + DGBLevelData.get(level).getCalendar().getDate()),
                true
        );

        return 1; // Command success
    }

    /**
     * Advance the calendar by the specified number of days
     */
    private static int advanceDays(CommandSourceStack source, int days) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        // days can be negative when reached through rewindDays, advanceMonths or advanceYears, and
        // there is no lower bound, so the result may fall before the current day.
        DGBLevelData data = DGBLevelData.get(level);

        // Calculate the new absolute day
        long newAbsoluteDay = data.getCurrentDay() + days;

        // Trigger the calendar change
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

        // Provide feedback
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + String.format("Advanced %d days. New date: %s",
                        days, DGBLevelData.get(level).getCalendar().getDate())),
                true
        );

        return 1; // Command success
    }

    /**
     * Go back the calendar by the specified number of days
     */
    private static int rewindDays(CommandSourceStack source, int days) {
        // Just call advanceDays with a negative value
        return advanceDays(source, -days);
    }

    /**
     * Advance to the next month
     */
    private static int advanceMonth(CommandSourceStack source) {
        return advanceMonths(source, 1);
    }

    /**
     * Go to the previous month
     */
    private static int rewindMonth(CommandSourceStack source) {
        // -1 makes advanceMonths move to the same day of the previous month.
        return advanceMonths(source, -1);
    }

    /**
     * Advance by one month, or go back one when months is negative
     */
    private static int advanceMonths(CommandSourceStack source, int months) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        // A step of one month lands on the same day of the target month, or on its last day when
        // that month is shorter.
        Calendar calendar = data.getCalendar();

        int daysInCurrentMonth = calendar.getDaysPerMonth().get(calendar.getMonth());
        int daysInTargetMonth = calendar.getDaysPerMonth().get(Math.floorMod(calendar.getMonth() + months, calendar.getMonthsPerYear()));
        int day = calendar.getDayOfMonth();

        // Forward: the rest of this month, then the day in the target; back: the days before this
        // one in this month, then the target month's days from that day on.
        return advanceDays(source, months > 0
                ? daysInCurrentMonth - day + Math.min(day, daysInTargetMonth - 1)
                : -(day + daysInTargetMonth - Math.min(day, daysInTargetMonth - 1)));
    }

    /**
     * Advance to the next year
     */
    private static int advanceYear(CommandSourceStack source) {
        return advanceYears(source, 1);
    }

    /**
     * Go to the previous year
     */
    private static int rewindYear(CommandSourceStack source) {
        // -1 makes advanceYears subtract one full year length.
        return advanceYears(source, -1);
    }

    /**
     * Advance by the specified number of years
     */
    private static int advanceYears(CommandSourceStack source, int years) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        // The year length is cast to int and multiplied by years in int arithmetic before
        // advanceDays widens the sum to long.
        Calendar calendar = data.getCalendar();

        // Calculate the number of days in a year
        int daysInYear = (int)calendar.calculateYearLength();

        // Advance by the calculated number of days
        return advanceDays(source, daysInYear * years);
    }

    /**
     * Advance forward to the given day of the week
     */
    private static int adjustWeek(CommandSourceStack source, int day) {
        ServerLevel level = getOverworld(source);
        if (level == null) return 0;

        DGBLevelData data = DGBLevelData.get(level);
        Calendar calendar = data.getCalendar();

        // Validation: day of week must be between 1 and daysPerWeek
        int maxWeekDays = calendar.getDaysPerWeek();
        // The argument only enforces the minimum of 1, so the daysPerWeek upper bound is checked
        // here.
        if (day < 1 || day > maxWeekDays) {
            source.m_81352_(Component.m_237113_(ERROR_PREFIX +
                    String.format("Day of week must be between 1 and %d", maxWeekDays)));
            return 0;
        }

        // Get current day of week (0-based)
        int currentDay = calendar.getDayOfWeek();

        // Calculate difference to target day (1-based to 0-based conversion)
        int targetDay = day - 1;
        // Adding daysPerWeek before the modulo keeps the result in 0..daysPerWeek-1 even when the
        // target is earlier in the week, so this only ever moves forward. With a 7-day week,
        // current 5 and target 1 give (1 - 5 + 7) % 7 = 3; a target equal to the current day gives
        // 0 and leaves the date unchanged.
        int dayDifference = (targetDay - currentDay + calendar.getDaysPerWeek()) % calendar.getDaysPerWeek();

        // Calculate the new absolute day
        long currentAbsoluteDay = data.getCurrentDay();
        long newAbsoluteDay = currentAbsoluteDay + dayDifference;

        // Trigger the calendar change
        NetworkEvents.getDayChangeCoordinator().triggerArtificialDayChange(level, newAbsoluteDay);

            // Provide feedback
        source.m_288197_(
                () -> Component.m_237113_(SUCCESS_PREFIX + "Adjusted week. New date: " +
                        DGBLevelData.get(level).getCalendar().getDate()),
                true
        );

        return 1; // Command success
    }
}
