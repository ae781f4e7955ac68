/*
 * Forge event carrying only a day number, which PreDayChangeHandler uses to choose and play the
 * day sound.
 */
package com.bridatro.dgb.common.events;

import net.minecraftforge.eventbus.api.Event;

public class PreDayChangeEvent extends Event {
    private final long currentDay;

    public PreDayChangeEvent(long currentDay) {
        this.currentDay = currentDay;
    }

    public long getCurrentDay() {
        return currentDay;
    }
}
