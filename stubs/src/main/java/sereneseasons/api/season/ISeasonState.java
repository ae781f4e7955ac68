// Stand-in for Serene Seasons' ISeasonState: where a world is in the season cycle.
package sereneseasons.api.season;

public interface ISeasonState {
    Season getSeason();
    Season.SubSeason getSubSeason();
    int getDay();
}
