/*
 * Declares the day counter's settings as a Forge config spec in four sections: general display
 * options, countdown behaviour, fade timing and per-sound delays. All values are defined in one
 * static initializer on a shared builder, and GENERAL_SPEC is built last so it holds every entry.
 * The nested DaySoundType enum supplies the choices for the three sound settings. The renderer
 * reads the display, countdown and message values through get() each time it draws or recomputes
 * the day, so it sees edited values without rebuilding anything.
 */
package com.bridatro.dgb;

import net.minecraftforge.common.ForgeConfigSpec;

public class CoreConfig {

    /**
     * Shared builder; each define lands in the section most recently pushed and not yet popped.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec GENERAL_SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_DAY_COUNTER;
    public static final ForgeConfigSpec.IntValue DAY_COUNTER_SCALE;
    public static final ForgeConfigSpec.EnumValue<DaySoundType> DAY_SOUND_TYPE;
    public static final ForgeConfigSpec.ConfigValue<String> DAY_COUNTER_MESSAGE;

    public static final ForgeConfigSpec.BooleanValue ENABLE_COUNTDOWN;
    public static final ForgeConfigSpec.IntValue COUNTDOWN_START_DAY;
    public static final ForgeConfigSpec.BooleanValue COUNTDOWN_CONTINUE_AFTER_ZERO;
    public static final ForgeConfigSpec.ConfigValue<String> DAY_ZERO_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> POST_DAY_ZERO_MESSAGE;
    public static final ForgeConfigSpec.EnumValue<DaySoundType> DAY_ZERO_SOUND_TYPE;
    public static final ForgeConfigSpec.EnumValue<DaySoundType> POST_DAY_ZERO_SOUND_TYPE;

    public static final ForgeConfigSpec.DoubleValue FADE_IN_DURATION;
    public static final ForgeConfigSpec.DoubleValue DISPLAY_DURATION;
    public static final ForgeConfigSpec.DoubleValue FADE_OUT_DURATION;

    public static final ForgeConfigSpec.IntValue CLOCK_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue GONG_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CRESCENDO_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue GRANDFATHER_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CUSTOM_1_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CUSTOM_2_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CUSTOM_3_SOUND_DELAY;

    static {
        BUILDER.comment("General Settings").push("general");

        ENABLE_DAY_COUNTER = BUILDER
                .comment("Enable or disable the day counter")
                .define("enableDayCounter", true);

        // The spec accepts 1 to 6, but the renderer clamps the scale into 0.5..2 when drawing, so
        // a setting of 4 is drawn at 2.
        DAY_COUNTER_SCALE = BUILDER
                .comment("Scale of the day counter (1-6)")
                .defineInRange("dayCounterScale", 2, 1, 6);

        DAY_SOUND_TYPE = BUILDER
                .comment("Select the sound to play on a new day.")
                .defineEnum("daySoundType", DaySoundType.GRANDFATHER);

        // The message is Minecraft JSON text. {num} and {roman_num} are replaced as plain strings
        // before parsing, so the text must still be valid JSON after substitution; if parsing
        // fails, the renderer shows a plain "Day N" line instead.
        DAY_COUNTER_MESSAGE = BUILDER
                .comment(
                        "Custom message for day counter.",
                        "Use {num} for day number and {roman_num} and for roman numerals.",
                        "Example: [{\"text\":\"Day {num}\",\"bold\":true,\"color\":\"blue\"}, {\"text\":\" ({roman_num})\",\"italic\":true,\"color\":\"gray\"}]"
                )
                .define("dayCounterMessage", "[{\"text\":\"Day {num}\"}, {\"text\":\" ({roman_num})\"}]");

        BUILDER.pop();

        BUILDER.comment("Countdown Settings").push("countdown");

        ENABLE_COUNTDOWN = BUILDER
                .comment("Enable countdown mode.")
                .define("enableCountdown", false);

        // With a start day of 10, game day 3 shows 7 and game day 10 shows 0, which selects
        // DAY_ZERO_MESSAGE.
        COUNTDOWN_START_DAY = BUILDER
                .comment("The day number to start counting down from.")
                .defineInRange("countdownStartDay", 10, 1, Integer.MAX_VALUE);

        // With a start of 10, game day 13 shows 3 when this is true and -3 when it is false; only
        // negative values select POST_DAY_ZERO_MESSAGE.
        COUNTDOWN_CONTINUE_AFTER_ZERO = BUILDER
                .comment("After reaching zero, continue counting up. If false, continue into negative numbers.")
                .define("countdownContinueAfterZero", true);

        // Chosen whenever the computed day is exactly 0, whether or not countdown mode is on.
        DAY_ZERO_MESSAGE = BUILDER
                .comment("Custom message to display when the day counter reaches zero.")
                .define("dayZeroMessage", "[{\"text\":\"Zero Day!\",\"bold\":true,\"color\":\"red\"}]");

        POST_DAY_ZERO_MESSAGE = BUILDER
                .comment(
                        "Custom message format for days after day zero.",
                        "Use {num} for day number and {roman_num} when using BOTH display mode."
                )
                .define("postDayZeroMessage", "[{\"text\":\"Day {num}\",\"color\":\"green\"}]");

        DAY_ZERO_SOUND_TYPE = BUILDER
                .comment("Select the sound to play when the day counter reaches zero.")
                .defineEnum("dayZeroSoundType", DaySoundType.CRESCENDO);

        POST_DAY_ZERO_SOUND_TYPE = BUILDER
                .comment("Select the sound to play after the day counter reaches zero.")
                .defineEnum("postDayZeroSoundType", DaySoundType.CLOCK);

        BUILDER.pop();

        BUILDER.comment("Fade and Duration Settings").push("fadeAndDuration");

        // Three values in seconds; the limits keep each fade within a minute and the full-opacity
        // hold within ten minutes, and none may be negative.
        FADE_IN_DURATION = BUILDER
                .comment("Duration of the fade-in effect in seconds.")
                .defineInRange("fadeInDuration", 0.0, 0.0, 60.0);
        DISPLAY_DURATION = BUILDER
                .comment("Duration to display the message at full opacity in seconds.")
                .defineInRange("displayDuration", 2.0, 0.0, 600.0);
        FADE_OUT_DURATION = BUILDER
                .comment("Duration of the fade-out effect in seconds.")
                .defineInRange("fadeOutDuration", 1.0, 0.0, 60.0);

        BUILDER.pop();

        BUILDER.comment("Sound Delay Settings").push("soundDelays");

        // Each sound has its own delay in ticks, bounded from 0 to 24000 so that no delay exceeds
        // one day's worth of ticks.
        CLOCK_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CLOCK sound, in ticks before sunrise (0-24000).")
                .defineInRange("clockSoundDelay", 0, 0, 24000);
        GONG_SOUND_DELAY = BUILDER
                .comment("Delay before playing the GONG sound, in ticks before sunrise (0-24000).")
                .defineInRange("gongSoundDelay", 90, 0, 24000);
        CRESCENDO_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CRESCENDO sound, in ticks before sunrise (0-24000).")
                .defineInRange("crescendoSoundDelay", 44, 0, 24000);
        GRANDFATHER_SOUND_DELAY = BUILDER
                .comment("Delay before playing the GRANDFATHER sound, in ticks before sunrise (0-24000).")
                .defineInRange("grandfatherSoundDelay", 98, 0, 24000);
        CUSTOM_1_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CUSTOM sound, in ticks before sunrise (0-24000).")
                .defineInRange("custom1SoundDelay", 0, 0, 24000);
        CUSTOM_2_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CUSTOM sound, in ticks before sunrise (0-24000).")
                .defineInRange("custom2SoundDelay", 0, 0, 24000);
        CUSTOM_3_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CUSTOM sound, in ticks before sunrise (0-24000).")
                .defineInRange("custom3SoundDelay", 0, 0, 24000);

        BUILDER.pop();

        // Built only after the last pop, so every section and entry above is part of the spec.
        GENERAL_SPEC = BUILDER.build();
    }

    public enum DisplayMode {
        ROMAN,
        DECIMAL,
        BOTH
    }

    /**
     * Choices for the three sound settings. defineEnum stores a constant's name in the config
     * file, so renaming a constant stops existing files that use the old name from matching.
     */
    public enum DaySoundType {
        GRANDFATHER,
        CLOCK,
        GONG,
        CRESCENDO,
        CUSTOM_1,
        CUSTOM_2,
        CUSTOM_3
    }
}
