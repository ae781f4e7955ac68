package com.bridatro.dgb.common.data;

import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.config.DGBConfig;
import com.bridatro.dgb.text.DynamicTextRegistry;
import com.bridatro.dgb.text.managers.CustomVariableManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Per-world saved state: calendar, day counter and joined players, plus the dynamic and custom
 * variable state held by their registries, all kept under one key.
 */
public class DGBLevelData extends SavedData {

    private final Set<UUID> playersWhoHaveJoined = new HashSet<>();
    private Calendar calendar;
    private long currentDay;

    /**
     * Starts with the builder's default calendar and day 0.
     */
    public DGBLevelData() {
        this.calendar = new Calendar.Builder().build();
        this.currentDay = 0;
    }

    /**
     * load and fromConfig are supplied together with the key "dgb_level_data" under which this
     * data is kept.
     */
    public static DGBLevelData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                DGBLevelData::load,
                DGBLevelData::fromConfig,
                "dgb_level_data"
        );
    }

    /**
     * A world with no saved data starts at day 0 on the calendar of the common config.
     */
    private static DGBLevelData fromConfig() {
        DGBLevelData data = new DGBLevelData();
        data.calendar = DGBConfig.buildCalendarFromMechanics(0);
        return data;
    }

    /**
     * Keys read here must match those written on save. The calendar is rebuilt from flat
     * fields, not from one nested tag.
     */
    public static DGBLevelData load(CompoundTag tag) {
        DGBLevelData data = new DGBLevelData();

        // Load the entire calendar state from a flat NBT structure.
        Calendar calendar = new Calendar.Builder()
                .monthsPerYear(tag.m_128451_("months_per_year"))
                .monthNames(tag.m_128437_("month_names", 8).stream().map(Tag::m_7916_).toList())
                .daysPerMonth(tag.m_128437_("days_per_month", 3).stream().map(t -> ((IntTag) t).m_7047_()).toList())
                .daysPerWeek(tag.m_128451_("days_per_week"))
                .dayNames(tag.m_128437_("day_names", 8).stream().map(Tag::m_7916_).toList())
                .initialDate(
                        tag.m_128451_("day_of_week"),
                        tag.m_128451_("day_of_month"),
                        tag.m_128451_("month"),
                        tag.m_128451_("year")
                )
                .build();
        data.calendar = calendar;

        data.currentDay = tag.m_128454_("current_day");

        // Load the list of players who have previously joined.
        if (tag.m_128425_("players_who_have_joined", 9)) {
            ListTag playerList = tag.m_128437_("players_who_have_joined", 8);
            for (int i = 0; i < playerList.size(); i++) {
                // UUID.fromString throws on a malformed entry, which stops the whole load.
                data.playersWhoHaveJoined.add(UUID.fromString(playerList.m_128778_(i)));
            }
        }

        // Load all dynamic variable states.
        if (tag.m_128425_("dynamic_variables", 10)) {
            // Loading also pushes state into DynamicTextRegistry and CustomVariableManager, so it
            // has effects beyond the returned object.
            DynamicTextRegistry.loadAllVariables(tag.m_128469_("dynamic_variables"));
        }

        // Load all custom variables.
        if (tag.m_128425_("custom_variables", 10)) {
            CustomVariableManager.load(tag.m_128469_("custom_variables"));
        }

        return data;
    }

    /**
     * Writes every key that load reads. A key added on one side must be added on the other.
     */
    @NotNull
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        // Save the entire calendar state as a flat structure.
        nbt.m_128405_("year", calendar.getYear());
        nbt.m_128405_("month", calendar.getMonth());
        nbt.m_128405_("day_of_month", calendar.getDayOfMonth());
        nbt.m_128405_("day_of_week", calendar.getDayOfWeek());
        nbt.m_128405_("months_per_year", calendar.getMonthsPerYear());
        nbt.m_128405_("days_per_week", calendar.getDaysPerWeek());

        // List order is kept, and load rebuilds each list in the same order.
        ListTag monthNamesList = new ListTag();
        for (String monthName : calendar.getMonthNames()) {
            monthNamesList.add(StringTag.m_129297_(monthName));
        }
        nbt.m_128365_("month_names", monthNamesList);

        ListTag dayNamesList = new ListTag();
        for (String dayName : calendar.getDayNames()) {
            dayNamesList.add(StringTag.m_129297_(dayName));
        }
        nbt.m_128365_("day_names", dayNamesList);

        ListTag daysPerMonthList = new ListTag();
        for (int dayCount : calendar.getDaysPerMonth()) {
            daysPerMonthList.add(IntTag.m_128679_(dayCount));
        }
        nbt.m_128365_("days_per_month", daysPerMonthList);

        nbt.m_128356_("current_day", currentDay);

        // Save the set of players who have joined.
        ListTag playerList = new ListTag();
        // HashSet order is unspecified, so the saved player order can change between saves. Only
        // membership matters on load.
        for (UUID uuid : playersWhoHaveJoined) {
            playerList.add(StringTag.m_129297_(uuid.toString()));
        }
        nbt.m_128365_("players_who_have_joined", playerList);

        // Save all dynamic variable states.
        nbt.m_128365_("dynamic_variables", DynamicTextRegistry.saveAllVariables());

        // Save all custom variable definitions.
        nbt.m_128365_("custom_variables", CustomVariableManager.save());

        return nbt;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Each setter marks the data dirty after changing the field. A new method that changes state
     * should do the same.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        m_77762_();
    }

    public long getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(long currentDay) {
        this.currentDay = currentDay;
        m_77762_();
    }

    public boolean hasPlayerJoinedBefore(UUID playerUUID) {
        return playersWhoHaveJoined.contains(playerUUID);
    }

    public void recordPlayerJoin(UUID playerUUID) {
        // The data is marked dirty only when the UUID was not already present, so repeat joins
        // leave it unchanged.
        if (playersWhoHaveJoined.add(playerUUID)) {
            m_77762_();
        }
    }
}
