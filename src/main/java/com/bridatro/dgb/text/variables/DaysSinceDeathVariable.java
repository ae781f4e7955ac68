/*
 * Counts in-game days since the last recorded death and remembers the longest stretch between
 * deaths. getCurrentDay reads the day from client data or from the server's DGBLevelData and
 * returns -1 otherwise. getValue and getNumericData treat that -1 as unavailable. A PLAYER_DEATH
 * event closes the current streak, and save and load persist both counters as longs. The counters
 * are held per instance, so one instance tracks one history.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.text.DynamicVariableEvent;
import com.bridatro.dgb.text.data.NumericData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class DaysSinceDeathVariable extends AbstractVariable {
    /**
     * Starts at day 0, so before any death the count equals the current day.
     */
    private long lastDeathDay = 0;
    private long longestStreak = 0;

    private static final String KEY_LAST_DEATH = "LastDeathDay";
    private static final String KEY_LONGEST_STREAK = "LongestStreak";

    private long getCurrentDay(Level level) {
        if (level.m_5776_()) {
            return DGBClient.getInstance().getClientData().getCurrentDay();
        } else if (level instanceof ServerLevel serverLevel) {
            return DGBLevelData.get(serverLevel).getCurrentDay();
        }
        return -1;
    }

    @Override
    public String getValue(Level level) {
        long currentDay = getCurrentDay(level);
        if (currentDay == -1) return "N/A";
        return String.valueOf(currentDay - this.lastDeathDay);
    }

    @Override
    public NumericData getNumericData(Level level) {
        long currentDay = getCurrentDay(level);
        if (currentDay == -1) return null;
        long daysSince = currentDay - this.lastDeathDay;
        // Before any streak is recorded, the max equals daysSince and the bar is full. After that,
        // the current run is measured against the record and can exceed 1.0.
        long maxValue = this.longestStreak > 0 ? this.longestStreak : daysSince;
        return new NumericData(daysSince, maxValue);
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {
        if (event == DynamicVariableEvent.PLAYER_DEATH) {
            long currentDay = getCurrentDay(level);
            // The streak must be taken before lastDeathDay moves. For example, a last death on day
            // 3 and a new death on day 10 give 7, which becomes the record if it is larger.
            long streak = currentDay - lastDeathDay;
            if (streak > longestStreak) {
                longestStreak = streak;
            }
            lastDeathDay = currentDay;
        }
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_(KEY_LAST_DEATH, lastDeathDay);
        tag.m_128356_(KEY_LONGEST_STREAK, longestStreak);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        // Missing keys keep the current values, so an empty tag changes nothing.
        if (tag.m_128441_(KEY_LAST_DEATH)) {
            lastDeathDay = tag.m_128454_(KEY_LAST_DEATH);
        }
        if (tag.m_128441_(KEY_LONGEST_STREAK)) {
            longestStreak = tag.m_128454_(KEY_LONGEST_STREAK);
        }
    }
}
