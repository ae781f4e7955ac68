/*
 * Counts in-game days since the first join and records the largest such count seen at a leave.
 * Days come from m_46468_ divided by 24000. A value of -1 in firstJoinDay means no join has been
 * seen, and then the getters return N/A or null. Only the first PLAYER_JOIN sets the start. Each
 * PLAYER_LEAVE compares the days since that start with longestSession.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicVariableEvent;
import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DaysSinceFirstJoinVariable extends AbstractPlayerVariable {
    private long firstJoinDay = -1;
    private long longestSession = 0;

    private static final String KEY_FIRST_JOIN = "FirstJoinDay";
    private static final String KEY_LONGEST_SESSION = "LongestSession";

    @Override
    public String getValue(@Nullable Player player) {
        if (player == null || firstJoinDay == -1) return "N/A";
        // 24000 ticks per in-game day
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        return String.valueOf(currentDay - firstJoinDay);
    }

    @Override
    public NumericData getNumericData(@Nullable Player player) {
        if (player == null || firstJoinDay == -1) return null;
        // Integer division floors, so 50000 gives day 2.
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        long currentSession = currentDay - firstJoinDay;

        // Without a record, the max equals the current count and the bar is full.
        long maxValue = longestSession > 0 ? longestSession : currentSession;
        return new NumericData(currentSession, maxValue);
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {
        if (event == DynamicVariableEvent.PLAYER_JOIN && firstJoinDay == -1) {
            firstJoinDay = level.m_46468_() / 24000L;
        }

        if (event == DynamicVariableEvent.PLAYER_LEAVE && firstJoinDay != -1) {
            long currentDay = level.m_46468_() / 24000L;
            // Measured from the first join, not from the latest one. For example, joining at 30000
            // (day 1) and leaving at 130000 (day 5) gives 4.
            long session = currentDay - firstJoinDay;
            if (session > longestSession) {
                longestSession = session;
            }
        }
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // A start that was never set is saved as -1 and reloaded as -1, which keeps the no-join
        // state.
        tag.m_128356_(KEY_FIRST_JOIN, firstJoinDay);
        tag.m_128356_(KEY_LONGEST_SESSION, longestSession);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        if (tag.m_128441_(KEY_FIRST_JOIN)) {
            firstJoinDay = tag.m_128454_(KEY_FIRST_JOIN);
        }
        if (tag.m_128441_(KEY_LONGEST_SESSION)) {
            longestSession = tag.m_128454_(KEY_LONGEST_SESSION);
        }
    }
}
