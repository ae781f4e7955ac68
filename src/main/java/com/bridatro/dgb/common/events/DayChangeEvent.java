/*
 * Forge event carrying the new day number and the kind of time change; DayChangeHandler reads both
 * to decide whether and when the counter appears.
 */
package com.bridatro.dgb.common.events;

import com.bridatro.dgb.common.logic.TimeChangeType;

import net.minecraftforge.eventbus.api.Event;

public class DayChangeEvent extends Event {
    private final long currentDay;
    private final TimeChangeType changeType;
    public DayChangeEvent(long currentDay, TimeChangeType changeType) {
        this.currentDay = currentDay;
        this.changeType = changeType;
    }
    public long getCurrentDay() { return currentDay; }
    public TimeChangeType getChangeType() { return changeType; }
}
