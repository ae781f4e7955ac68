// Stand-in for Minecraft's ServerStatsCounter: a player's statistics, counted as things happen to it.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<String, Integer> values = new HashMap<>();

    public <T> int m_13017_(StatType<T> type, T value) {
        return values.getOrDefault(type + "/" + value, 0);
    }

    public <T> void increment(StatType<T> type, T value, int amount) {
        values.merge(type + "/" + value, amount, Integer::sum);
    }
}
