package com.bridatro.dgb.common.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a flexible calendar system with customizable months, days, and date tracking.
 * This class provides methods for managing dates and handling date-related computations.
 */
public class Calendar {
    /**
     * Only debug-level messages are logged, one per move of the date.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(Calendar.class);

    private final int monthsPerYear;
    private final List<String> monthNames;
    private final List<Integer> daysPerMonth;
    private final int daysPerWeek;
    private final List<String> dayNames;

    /**
     * Date fields are zero-based: dayOfWeek indexes dayNames, month indexes monthNames and
     * daysPerMonth, and dayOfMonth runs from 0 to that month's length minus one.
     */
    private int dayOfWeek, dayOfMonth, month, year;
    /**
     * This running day count is the value that goCustomDay shifts; day, month and year are always
     * recomputed from it afterwards, and the weekday moves on by the same number of days.
     */
    private long totalDays;

    /**
     * Constructs a new Calendar instance using the provided Builder.
     *
     * @param builder The Builder instance containing the configuration
     * @throws IllegalArgumentException if the configuration is invalid
     */
    public Calendar(Builder builder) {
        // The configuration is checked before the date because validateInitialDate indexes
        // daysPerMonth by month. A month outside the list surfaces as IndexOutOfBoundsException,
        // not IllegalArgumentException.
        validateCalendarConfiguration(
                builder.monthsPerYear,
                builder.monthNames,
                builder.daysPerMonth,
                builder.daysPerWeek,
                builder.dayNames
        );

        validateInitialDate(
                builder.dayOfWeek,
                builder.dayOfMonth,
                builder.month,
                builder.year,
                builder.daysPerWeek,
                builder.daysPerMonth
        );

        this.monthsPerYear = builder.monthsPerYear;
        // The lists are copied and wrapped read-only, so later edits to the builder do not reach
        // this instance and the getters can return the fields directly.
        this.monthNames = Collections.unmodifiableList(new ArrayList<>(builder.monthNames));
        this.daysPerMonth = Collections.unmodifiableList(new ArrayList<>(builder.daysPerMonth));
        this.daysPerWeek = builder.daysPerWeek;
        this.dayNames = Collections.unmodifiableList(new ArrayList<>(builder.dayNames));

        this.dayOfWeek = builder.dayOfWeek;
        this.dayOfMonth = builder.dayOfMonth;
        this.month = builder.month;
        this.year = builder.year;

        // This runs once, from the initial date. After that, totalDays is only changed by
        // goCustomDay.
        this.totalDays = calculateTotalDays();
    }

    /**
     * Each list is comma-separated and its entries are trimmed. monthsPerYear and daysPerWeek come
     * from the list sizes, so those two checks always pass. A non-numeric day count throws
     * NumberFormatException. Example: "Frost, Thaw" with "30, 31" gives a 61-day year.
     */
    public static Calendar fromStrings(String monthNamesStr, String daysPerMonthStr,
                                              String dayNamesStr, int dayOfWeek,
                                              int dayOfMonth, int month, int year) {
        String[] monthNamesArray = monthNamesStr.split(",");
        String[] daysPerMonthArray = daysPerMonthStr.split(",");
        String[] dayNamesArray = dayNamesStr.split(",");

        List<String> monthNames = new ArrayList<>();
        List<Integer> daysPerMonth = new ArrayList<>();
        List<String> dayNames = new ArrayList<>();

        for (String m : monthNamesArray) monthNames.add(m.trim());
        for (String d : daysPerMonthArray) daysPerMonth.add(Integer.parseInt(d.trim()));
        for (String d : dayNamesArray) dayNames.add(d.trim());

        return new Builder()
                .monthsPerYear(monthNames.size())
                .monthNames(monthNames)
                .daysPerMonth(daysPerMonth)
                .daysPerWeek(dayNames.size())
                .dayNames(dayNames)
                .initialDate(dayOfWeek, dayOfMonth, month, year)
                .build();
    }

    /**
     * Validates the calendar configuration to ensure consistency.
     */
    private void validateCalendarConfiguration(int monthsPerYear,
                                               List<String> monthNames,
                                               List<Integer> daysPerMonth,
                                               int daysPerWeek,
                                               List<String> dayNames) {
        // The length checks run first, so the positivity check below only sees a list that matches
        // the month names.
        if (monthNames.size() != daysPerMonth.size()) {
            throw new IllegalArgumentException("Month names and days per month must have the same length");
        }
        if (monthsPerYear != monthNames.size()) {
            throw new IllegalArgumentException("Months per year must match month names length");
        }
        if (daysPerWeek != dayNames.size()) {
            throw new IllegalArgumentException("Days per week must match day names length");
        }
        // Every month is at least one day long. This keeps the year length positive, so the
        // division and modulo in updateDateFromTotalDays never divide by zero.
        if (daysPerMonth.stream().anyMatch(days -> days <= 0)) {
            throw new IllegalArgumentException("Days per month must be positive");
        }
    }

    /**
     * Validates the initial date configuration.
     */
    private void validateInitialDate(int dayOfWeek, int dayOfMonth, int month, int year,
                                     int daysPerWeek, List<Integer> daysPerMonth) {
        // An empty week always fails here, because no index satisfies 0 <= dayOfWeek < 0.
        if (dayOfWeek < 0 || dayOfWeek >= daysPerWeek) {
            throw new IllegalArgumentException("day_of_week must be between 0 and " + (daysPerWeek - 1));
        }
        // An empty month list never reaches the range check; the lookup itself throws.
        if (dayOfMonth < 0 || dayOfMonth >= daysPerMonth.get(month)) {
            throw new IllegalArgumentException("day_of_month must be between 0 and " + (daysPerMonth.get(month) - 1));
        }
    }

    /**
     * Advances the calendar to the next day, updating all relevant date components.
     */
    public void nextDay() {
        LOGGER.debug("Advancing to next day");
        // Stepping one day goes through the same path as any other offset, so the date fields are
        // derived in only one place.
        goCustomDay(1);
    }

    /**
     * Advances the calendar by a specified number of days from the current date.
     *
     * @param days The number of days to advance
     */
    public void goCustomDay(long days) {
        LOGGER.debug("Moving {} days", days);
        // Only the running count moves. The date fields follow from it, so the two cannot drift
        // apart; the weekday moves on by the same days, wrapping through dayNames both ways.
        totalDays += days;
        dayOfWeek = (int) Math.floorMod(dayOfWeek + days, (long) daysPerWeek);
        updateDateFromTotalDays();
    }

    /**
     * Creates a new Builder instance with the current calendar's configuration.
     *
     * @return A new Builder containing the current calendar's configuration
     */
    public Builder toBuilder() {
        // The builder gets fresh copies of the lists, so editing it leaves this calendar
        // unchanged. totalDays is not carried over; build() recomputes it from the current date.
        Builder builder = new Builder();
        builder.monthsPerYear = this.monthsPerYear;
        builder.monthNames = new ArrayList<>(this.monthNames);
        builder.daysPerMonth = new ArrayList<>(this.daysPerMonth);
        builder.daysPerWeek = this.daysPerWeek;
        builder.dayNames = new ArrayList<>(this.dayNames);
        builder.dayOfWeek = this.dayOfWeek;
        builder.dayOfMonth = this.dayOfMonth;
        builder.month = this.month;
        builder.year = this.year;
        return builder;
    }

    /**
     * Calculates the total length of a year based on the current calendar configuration.
     *
     * @return The number of days in a year
     */
    public long calculateYearLength() {
        // The sum is taken as a long. The default months give 365.
        return daysPerMonth.stream().mapToLong(Integer::longValue).sum();
    }

    /**
     * Calculates the average length of months in the calendar.
     *
     * @return The average number of days per month
     */
    private double calculateAverageMonthLength() {
        // Example: 365 days over 12 months gives about 30.42.
        return (double) calculateYearLength() / monthsPerYear;
    }

    /**
     * Calculates the total number of days elapsed since the calendar epoch.
     *
     * @return The total number of days from the epoch date
     */
    private long calculateTotalDays() {
        // This is a long product because the year length is long. For the default start, year
        // 2021, it gives 2021 * 365 = 737665.
        long days = year * calculateYearLength();
        for (int i = 0; i < month; i++) {
            days += daysPerMonth.get(i);
        }
        days += dayOfMonth;
        return days;
    }

    /**
     * Updates the calendar date based on the total number of days elapsed.
     */
    private void updateDateFromTotalDays() {
        long remainingDays = totalDays;
        long daysPerYear = calculateYearLength();

        // Worked example with the default months: 737700 gives year 2021 with 35 days left over.
        // The loop then moves past January's 31 days, leaving month 1 and dayOfMonth 4, shown as
        // day 5.
        year = (int) Math.floorDiv(remainingDays, daysPerYear);
        remainingDays = Math.floorMod(remainingDays, daysPerYear);

        month = 0;
        // After the modulo, remainingDays is below the year length, so the loop stops inside the
        // year. The wrap branch keeps month a valid index.
        while (remainingDays >= daysPerMonth.get(month)) {
            remainingDays -= daysPerMonth.get(month);
            month++;
            if (month >= monthsPerYear) {
                month = 0;
                year++;
            }
        }

        dayOfMonth = (int) remainingDays;
    }

    /**
     * Gets the full date string in a formatted representation.
     *
     * @return A string containing the full date (e.g., "Monday, January 1, 2021")
     */
    public String getDate() {
        // dayOfMonth is stored zero-based, so one is added for display.
        return String.format("%s, %s %d, %d", dayNames.get(dayOfWeek), monthNames.get(month), dayOfMonth + 1, year);
    }

    /**
     * Gets a short date string in a formatted representation.
     *
     * @return A string containing the short date (e.g., "January 1, 2021")
     */
    public String getShortDate() {
        return String.format("%s %d, %d", monthNames.get(month), dayOfMonth + 1, year);
    }

    public int getMonthsPerYear() {
        return monthsPerYear;
    }

    public List<String> getMonthNames() {
        // The list is read-only; trying to modify it throws UnsupportedOperationException.
        return monthNames;
    }

    public List<Integer> getDaysPerMonth() {
        return daysPerMonth;
    }

    public int getDaysPerWeek() {
        return daysPerWeek;
    }

    public List<String> getDayNames() {
        return dayNames;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public String getDayName() {
        return dayNames.get(dayOfWeek);
    }

    public int getMonth() {
        return month;
    }

    public String getMonthName() {
        return monthNames.get(month);
    }

    public int getYear() {
        return year;
    }

    public long getTotalDays() {
        return totalDays;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality includes the current date and totalDays, so two calendars with the same layout
        // differ once they are on different days.
        if (!(o instanceof Calendar calendar)) return false;
        return monthsPerYear == calendar.monthsPerYear &&
                daysPerWeek == calendar.daysPerWeek &&
                dayOfWeek == calendar.dayOfWeek &&
                dayOfMonth == calendar.dayOfMonth &&
                month == calendar.month &&
                year == calendar.year &&
                totalDays == calendar.totalDays &&
                Objects.equals(monthNames, calendar.monthNames) &&
                Objects.equals(daysPerMonth, calendar.daysPerMonth) &&
                Objects.equals(dayNames, calendar.dayNames);
    }

    @Override
    public int hashCode() {
        // The hash covers mutable date fields and changes after every move, so an instance kept in
        // a hash-based collection must not be moved while stored.
        return Objects.hash(monthsPerYear, monthNames, daysPerMonth, daysPerWeek, dayNames,
                dayOfWeek, dayOfMonth, month, year, totalDays);
    }

    /**
     * Builder class for creating Calendar instances.
     * Provides a fluent API for configuring calendar settings and initial date.
     */
    public static class Builder {
        /**
         * The defaults are 12 months totalling 365 days and a 7-day week, starting at index 0 of
         * every field in year 2021.
         */
        private int monthsPerYear = 12;
        private List<String> monthNames = new ArrayList<>(List.of(
                "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"
        ));
        private List<Integer> daysPerMonth = new ArrayList<>(List.of(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31));

        private int daysPerWeek = 7;
        private List<String> dayNames = new ArrayList<>(List.of(
                "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"
        ));

        private int dayOfWeek = 0;
        private int dayOfMonth = 0;
        private int month = 0;
        private int year = 2021;

        public Builder monthsPerYear(int monthsPerYear) {
            // This must agree with the month names list size, or build() throws.
            this.monthsPerYear = monthsPerYear;
            return this;
        }

        public Builder monthNames(List<String> monthNames) {
            // The argument is copied, so later changes to the caller's list do not affect the
            // builder.
            this.monthNames = new ArrayList<>(monthNames);
            return this;
        }

        public Builder daysPerMonth(List<Integer> daysPerMonth) {
            this.daysPerMonth = new ArrayList<>(daysPerMonth);
            return this;
        }

        public Builder daysPerWeek(int daysPerWeek) {
            this.daysPerWeek = daysPerWeek;
            return this;
        }

        public Builder dayNames(List<String> dayNames) {
            this.dayNames = new ArrayList<>(dayNames);
            return this;
        }

        /**
         * All four values are zero-based indexes except year. They are only checked when build()
         * runs.
         */
        public Builder initialDate(int dayOfWeek, int dayOfMonth, int month, int year) {
            this.dayOfWeek = dayOfWeek;
            this.dayOfMonth = dayOfMonth;
            this.month = month;
            this.year = year;
            return this;
        }

        public Calendar build() {
            // All validation happens in the constructor. An invalid setup throws here, not in the
            // setters.
            return new Calendar(this);
        }
    }
}
