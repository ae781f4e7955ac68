/*
 * Keeps one static map from placeholder key to DynamicVariable, fills it with the default
 * variables when the class loads, and uses it to expand placeholders in text. registerNumeric
 * stores a base variable and also eleven suffixed views of it, each of which reads the base
 * variable's NumericData and formats it a different way. processText first swaps every "{key}"
 * found in the text for that variable's current value, then resolves "{var:name}" placeholders
 * through CustomVariableManager. saveAllVariables and loadAllVariables go through the same map and
 * skip client-only entries.
 */
package com.bridatro.dgb.text;

import com.bridatro.dgb.common.compat.SereneSeasonsCompat;
import com.bridatro.dgb.common.utils.NumberUtil;
import com.bridatro.dgb.text.data.NumericData;
import com.bridatro.dgb.text.data.Unit;
import com.bridatro.dgb.text.managers.CustomVariableManager;
import com.bridatro.dgb.text.variables.AbstractVariable;
import com.bridatro.dgb.text.variables.BiomeVariable;
import com.bridatro.dgb.text.variables.CalendarDayOfMonthVariable;
import com.bridatro.dgb.text.variables.CalendarDayOfWeekVariable;
import com.bridatro.dgb.text.variables.CalendarMonthVariable;
import com.bridatro.dgb.text.variables.CalendarYearVariable;
import com.bridatro.dgb.text.variables.DaysSinceDeathVariable;
import com.bridatro.dgb.text.variables.DaysSinceFirstJoinVariable;
import com.bridatro.dgb.text.variables.DistanceBedSpawnVariable;
import com.bridatro.dgb.text.variables.DistanceWorldSpawnVariable;
import com.bridatro.dgb.text.variables.FormattedDateVariable;
import com.bridatro.dgb.text.variables.MoonPhaseVariable;
import com.bridatro.dgb.text.variables.PlayerArmorVariable;
import com.bridatro.dgb.text.variables.PlayerBiomesVisitedVariable;
import com.bridatro.dgb.text.variables.PlayerDeathsVariable;
import com.bridatro.dgb.text.variables.PlayerDirectionVariable;
import com.bridatro.dgb.text.variables.PlayerDistanceTraveledVariable;
import com.bridatro.dgb.text.variables.PlayerGameModeVariable;
import com.bridatro.dgb.text.variables.PlayerHealthVariable;
import com.bridatro.dgb.text.variables.PlayerHungerVariable;
import com.bridatro.dgb.text.variables.PlayerKDRVariable;
import com.bridatro.dgb.text.variables.PlayerKillsVariable;
import com.bridatro.dgb.text.variables.PlayerLightLevelVariable;
import com.bridatro.dgb.text.variables.PlayerPositionVariable;
import com.bridatro.dgb.text.variables.PlayerPvpDeathsVariable;
import com.bridatro.dgb.text.variables.PlayerPvpKdrVariable;
import com.bridatro.dgb.text.variables.PlayerPvpKillsVariable;
import com.bridatro.dgb.text.variables.PlayerSaturationVariable;
import com.bridatro.dgb.text.variables.PlayerSpeedVariable;
import com.bridatro.dgb.text.variables.PlayerTimesSleptVariable;
import com.bridatro.dgb.text.variables.PlayerXPVariable;
import com.bridatro.dgb.text.variables.WorldDayVariable;
import com.bridatro.dgb.text.variables.WorldDifficultyVariable;
import com.bridatro.dgb.text.variables.WorldPlayerCountVariable;
import com.bridatro.dgb.text.variables.WorldTimeVariable;
import com.bridatro.dgb.text.variables.WorldWeatherVariable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * Central registry for managing dynamic text variables in the game.
 * Handles the registration, storage, and processing of dynamic variables
 * that can be used in text with placeholders.
 */
public class DynamicTextRegistry {
    /** Map containing all registered dynamic variables */
    private static final Map<String, DynamicVariable> DYNAMIC_VARIABLE_MAP = new HashMap<>();

    /** Pattern for matching custom variable placeholders */
    private static final Pattern CUSTOM_VAR_PATTERN = Pattern.compile("\\{var:([\\w.-]+)}");

    static {
        // This block must come after the map field's declaration: static initializers run in
        // source order, so placing it earlier would make register hit a null map. Any first use of
        // the class, such as processText, therefore sees the defaults already registered.
        init();
    }

    /**
     * Registers a dynamic variable with the given key.
     * The key should not include the curly braces.
     *
     * @param key      The variable key to register
     * @param variable The dynamic variable implementation
     */
    public static void register(String key, DynamicVariable variable) {
        // put replaces any variable already under the key. A second registration drops the earlier
        // instance and its state, and only the new one is saved and loaded afterwards.
        DYNAMIC_VARIABLE_MAP.put(key, variable);
    }

    /**
     * Each wrapper registered below passes isClientOnly through to the base, so saveAllVariables
     * and loadAllVariables treat a wrapper the same way as its base. If the base keeps the
     * interface default of getNumericData, which returns null, every suffixed key shows "N/A"
     * while the base key still shows getValue.
     */
    public static void registerNumeric(String baseKey, DynamicVariable variable) {
        register(baseKey, variable);
        register(baseKey + ".raw", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // One decimal place with the default locale, so a value of 19.75 becomes "19.8".
                return String.format("%.1f", data.value());
            }
        });

        register(baseKey + ".ratio", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // Both parts use one decimal place, so a value of 15 with a max of 20 reads
                // "15.0/20.0".
                return String.format("%.1f/%.1f", data.value(), data.max());
            }
        });

        register(baseKey + ".percent", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // The normalized value is scaled to a whole-number percent, and "%%" prints a
                // literal sign, so 0.756 reads "76%".
                return String.format("%.0f%%", data.getNormalized() * 100);
            }
        });

        register(baseKey + ".text", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                double value = data.value();
                String unitSuffix = "";
                if (data.unit() == Unit.HEARTS) {
                    // Hearts get a singular or plural unit label depending on whether the value is
                    // close to 1. Every other unit gets no suffix and shows only the number in
                    // words.
                    String key = NumberUtil.isClose(value, 1) ? "dgb.text.unit.heart" : "dgb.text.unit.hearts";
                    unitSuffix = " " + Component.m_237115_(key).getString();
                }
                return NumberUtil.convertToWords(value) + unitSuffix;
            }
        });

        register(baseKey + ".roman", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // The cast to long drops the fraction before conversion, so 3.9 is shown as the
                // numeral for 3.
                return NumberUtil.toRoman((long) data.value());
            }
        });

        register(baseKey + ".descriptive", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // The bounds are strict: hearts strictly between 0 and 1 get the fixed message,
                // while exactly 0 or 1 falls through to the normalized description.
                if (data.unit() == Unit.HEARTS && data.value() > 0 && data.value() < 1.0) {
                    return Component.m_237115_("dgb.text.less_than_half_a_heart").getString();
                }
                return NumberUtil.getNormalizedDescription(data.getNormalized()).getString();
            }
        });

        register(baseKey + ".bar", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // The bar is drawn from value and max directly, not from the normalized fraction.
                return NumberUtil.toProgressBar(data.value(), data.max());
            }
        });

        register(baseKey + ".ordinal", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // The cast to long truncates, so 2.7 is shown as the ordinal of 2.
                return NumberUtil.toOrdinal((long) data.value());
            }
        });

        register(baseKey + ".compact", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                return NumberUtil.toCompact(data.value());
            }
        });

        register(baseKey + ".fraction", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                return NumberUtil.toFraction(data.value());
            }
        });

        register(baseKey + ".duration", new AbstractVariable() {
            @Override
            public boolean isClientOnly() {
                return variable.isClientOnly();
            }

            @Override
            public String getValue(Level level) {
                NumericData data = variable.getNumericData(level);
                if (data == null) return "N/A";
                // Only tick counts are turned into a duration. Data in any other unit gives "N/A",
                // the same as missing data.
                if (data.unit() != Unit.TICKS) return "N/A";
                return NumberUtil.formatDuration((long) data.value());
            }
        });
    }

    /**
     * Retrieves a registered dynamic variable by its key.
     *
     * @param key The variable key to look up
     * @return An Optional containing the variable if found, empty otherwise
     */
    public static Optional<DynamicVariable> getVariable(String key) {
        // A key that was never registered yields an empty Optional instead of null.
        return Optional.ofNullable(DYNAMIC_VARIABLE_MAP.get(key));
    }

    /**
     * Gets the complete map of registered variables.
     *
     * @return Map of variable keys to their implementations
     */
    public static Map<String, DynamicVariable> getVariables() {
        // This returns the live map, not a copy, so changes a caller makes here change what
        // processText, save and load see.
        return DYNAMIC_VARIABLE_MAP;
    }

    /**
     * Processes text by replacing all variable placeholders with their current values.
     * Handles both registered variables ({variable_name}) and custom variables ({var:custom_name}).
     *
     * @param text  The input text containing variable placeholders
     * @param level The current game world context
     * @return Processed text with all variables replaced with their values
     */
    public static String processText(String text, Level level) {
        // HashMap order is unspecified. If one variable's value happens to contain another
        // registered placeholder, whether that second placeholder also gets replaced depends on
        // the order. Because the braces are part of the search key, "{player.health}" never
        // matches inside "{player.health.raw}".
        for (Map.Entry<String, DynamicVariable> entry : DYNAMIC_VARIABLE_MAP.entrySet()) {
            String key = "{" + entry.getKey() + "}";
            // The contains check means getValue runs only for placeholders that appear in the
            // text. Unregistered "{...}" text is left untouched.
            if (text.contains(key)) {
                text = text.replace(key, entry.getValue().getValue(level));
            }
        }

        // This pass runs on the already-substituted text, so a "{var:...}" produced by a
        // registered value is expanded too. Names may hold word characters, dots and hyphens.
        Matcher matcher = CUSTOM_VAR_PATTERN.matcher(text);
        StringBuilder result = new StringBuilder();

        while (matcher.find()) {
            String varName = matcher.group(1);
            // An unknown custom name becomes "N/A" instead of being left in place.
            String value = CustomVariableManager.get(varName)
                    .orElse("N/A");
            // quoteReplacement is needed because appendReplacement would otherwise read "$" and
            // "\" in the value as group references, which mangles the text or throws.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        // This copies the text after the last match; with no matches it copies the whole input, so
        // nothing is lost.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * Initializes all default dynamic variables.
     * Called automatically during class loading.
     */
    public static void init() {
        // Keys registered through registerNumeric get the base key plus all eleven suffixed forms,
        // for example "days_since_death.roman".
        registerNumeric("days_since_death", new DaysSinceDeathVariable());

        registerNumeric("days_since_first_join", new DaysSinceFirstJoinVariable());

        // Creates dynamic variables for player.health (player.health, player.health.text, player.health.ordinal, etc.)
        registerNumeric("player.health", new PlayerHealthVariable());
        registerNumeric("player.hunger", new PlayerHungerVariable());
        registerNumeric("player.saturation", new PlayerSaturationVariable());
        registerNumeric("player.armor", new PlayerArmorVariable());
        registerNumeric("player.xp", new PlayerXPVariable());

        // Plain register adds only this exact key, so a suffixed form such as
        // "{player.position.raw}" stays unreplaced in processed text.
        register("player.position", new PlayerPositionVariable());
        register("player.gamemode", new PlayerGameModeVariable());
        register("player.light_level", new PlayerLightLevelVariable());
        register("player.direction", new PlayerDirectionVariable());
        register("player.speed", new PlayerSpeedVariable());

        registerNumeric("player.times_slept", new PlayerTimesSleptVariable());
        registerNumeric("player.biomes_visited",new PlayerBiomesVisitedVariable());

        registerNumeric("combat.kills", new PlayerKillsVariable());
        registerNumeric("combat.deaths", new PlayerDeathsVariable());
        // The kill/death ratio variables are registered plainly, so they have no suffixed numeric
        // forms, unlike the kill and death counts around them.
        register("combat.kdr", new PlayerKDRVariable());

        registerNumeric("combat.pvp.kills", new PlayerPvpKillsVariable());
        registerNumeric("combat.pvp.deaths", new PlayerPvpDeathsVariable());
        register("combat.pvp.kdr", new PlayerPvpKdrVariable());

        registerNumeric("distance.traveled", new PlayerDistanceTraveledVariable());
        // One class backs two keys here, told apart only by the constructor flag.
        register("distance.world_spawn.xz", new DistanceWorldSpawnVariable(true));
        register("distance.world_spawn.xyz", new DistanceWorldSpawnVariable(false));
        register("distance.bed_spawn.xz", new DistanceBedSpawnVariable());

        registerNumeric("calendar.day_of_month", new CalendarDayOfMonthVariable());
        registerNumeric("calendar.day_of_week", new CalendarDayOfWeekVariable());
        registerNumeric("calendar.month", new CalendarMonthVariable());
        registerNumeric("calendar.year", new CalendarYearVariable());

        // Each date key uses the same class with a different style string, giving five separate
        // keys.
        register("calendar.date.short", new FormattedDateVariable("short"));
        register("calendar.date.long", new FormattedDateVariable("long"));
        register("calendar.date.us", new FormattedDateVariable("us"));
        register("calendar.date.eu", new FormattedDateVariable("eu"));
        register("calendar.date.iso", new FormattedDateVariable("iso"));

        register("world.time", new WorldTimeVariable());
        register("world.difficulty", new WorldDifficultyVariable());
        register("world.biome", new BiomeVariable());
        register("world.day", new WorldDayVariable());
        register("world.moon_phase", new MoonPhaseVariable());
        register("world.weather", new WorldWeatherVariable());
        registerNumeric("world.player_count", new WorldPlayerCountVariable());

        // This runs after every built-in key is in the map.
        SereneSeasonsCompat.initialize();
    }

    /**
     * Saves all variables that should persist across sessions.
     *
     * @return CompoundTag containing saved variable states
     */
    public static CompoundTag saveAllVariables() {
        // A fresh tag is built on each call, so entries from earlier saves are never carried over.
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, DynamicVariable> entry : DYNAMIC_VARIABLE_MAP.entrySet()) {
            // Client-only variables, and the wrappers of client-only bases, are left out of the
            // saved tag. Every other entry, wrappers included, is written under its own key.
            if (!entry.getValue().isClientOnly()) {
                tag.m_128365_(entry.getKey(), entry.getValue().save());
            }
        }
        return tag;
    }

    /**
     * Loads and restores variable states from saved data.
     *
     * @param tag CompoundTag containing saved variable states
     */
    public static void loadAllVariables(CompoundTag tag) {
        for (Map.Entry<String, DynamicVariable> entry : DYNAMIC_VARIABLE_MAP.entrySet()) {
            // Client-only entries, and keys for which m_128441_ returns false, are skipped, so
            // those variables keep whatever state they already hold.
            if (!entry.getValue().isClientOnly() && tag.m_128441_(entry.getKey())) {
                entry.getValue().load(tag.m_128469_(entry.getKey()));
            }
        }
    }
}
