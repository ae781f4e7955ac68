// Stand-in for Serene Seasons' SeasonHelper: the season state computed from the world's day, 8 days a sub-season.
package sereneseasons.api.season;

import net.minecraft.world.level.Level;

public class SeasonHelper {
    public static final int DAYS_PER_SUB_SEASON = 8;

    public static ISeasonState getSeasonState(Level level) {
        int cycleDays = DAYS_PER_SUB_SEASON * Season.SubSeason.values().length;
        int day = (int) Math.floorMod(level.m_46468_() / 24000L, (long) cycleDays);
        Season.SubSeason subSeason = Season.SubSeason.values()[day / DAYS_PER_SUB_SEASON];
        return new ISeasonState() {
            @Override public Season getSeason() { return subSeason.getSeason(); }
            @Override public Season.SubSeason getSubSeason() { return subSeason; }
            @Override public int getDay() { return day; }
        };
    }
}
