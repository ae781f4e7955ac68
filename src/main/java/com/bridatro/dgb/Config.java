/*
 * Declares the mod's Forge configuration: one shared builder defines every option in four named
 * sections (general, countdown, fadeAndDuration, soundDelays) inside a single static initializer,
 * and the finished spec is exposed as SPEC. Each option is kept as a typed value handle in a
 * public static final field, so other code reads the current setting through that handle. The two
 * enums give the allowed choices for display mode and sound selection.
 */
package com.bridatro.dgb;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    /**
     * The static block uses this builder, so it must be created before that block runs, which the
     * field order ensures; every define call must come before build at the end.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Allowed values for dayCounterDisplayMode. BOTH is the default, and the message descriptions
     * tie the {roman_num} placeholder to it.
     */
    public enum DisplayMode {
        ROMAN, DECIMAL, BOTH
    }

    /**
     * Each constant has a matching *_SOUND_DELAY option below and a matching sound event name in
     * DbgSoundEvents.
     */
    public enum DaySoundType {
        GRANDFATHER, CLOCK, GONG, CRESCENDO, CUSTOM
    }

    // General Settings
    public static final ForgeConfigSpec.BooleanValue ENABLE_DAY_COUNTER;
    public static final ForgeConfigSpec.IntValue DAY_COUNTER_SCALE;
    public static final ForgeConfigSpec.EnumValue<DisplayMode> DAY_COUNTER_DISPLAY_MODE;
    public static final ForgeConfigSpec.EnumValue<DaySoundType> DAY_SOUND_TYPE;
    public static final ForgeConfigSpec.ConfigValue<String> DAY_COUNTER_MESSAGE;

    // Countdown Settings
    public static final ForgeConfigSpec.BooleanValue ENABLE_COUNTDOWN;
    public static final ForgeConfigSpec.IntValue COUNTDOWN_START_DAY;
    public static final ForgeConfigSpec.BooleanValue COUNTDOWN_CONTINUE_AFTER_ZERO;
    public static final ForgeConfigSpec.ConfigValue<String> DAY_ZERO_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> POST_DAY_ZERO_MESSAGE;

    // Fade and Duration Settings
    public static final ForgeConfigSpec.DoubleValue FADE_IN_DURATION;
    public static final ForgeConfigSpec.DoubleValue DISPLAY_DURATION;
    public static final ForgeConfigSpec.DoubleValue FADE_OUT_DURATION;

    // Sound Delay Settings
    public static final ForgeConfigSpec.IntValue CLOCK_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue GONG_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CRESCENDO_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue GRANDFATHER_SOUND_DELAY;
    public static final ForgeConfigSpec.IntValue CUSTOM_SOUND_DELAY;

    public static final ForgeConfigSpec SPEC;

    static {
        // push opens a named section, so the keys that follow are nested under general. Each pop
        // must pair with the preceding push, or later options land in the wrong section.
        BUILDER.comment("General Settings").push("general");
        ENABLE_DAY_COUNTER = BUILDER
                .comment("Enable or disable the day counter")
                .define("enableDayCounter", true);

        DAY_COUNTER_SCALE = BUILDER
                .comment("Scale of the day counter (1-6)")
                .defineInRange("dayCounterScale", 2, 1, 6);

        DAY_COUNTER_DISPLAY_MODE = BUILDER
                .comment("Display mode for the day counter")
                .defineEnum("dayCounterDisplayMode", DisplayMode.BOTH);

        DAY_SOUND_TYPE = BUILDER
                .comment("Select the sound to play on a new day.")
                .defineEnum("daySoundType", DaySoundType.GRANDFATHER);

        // The value is a JSON text-component array stored as a plain string. The default puts
        // {num} and {roman_num} in two separate parts.
        DAY_COUNTER_MESSAGE = BUILDER
                .comment("Custom message for day counter.", "Use {num} for day number and {roman_num} when using BOTH display mode.", "Example: [{\"text\":\"Day {num}\",\"bold\":true,\"color\":\"blue\"}, {\"text\":\" ({roman_num})\",\"italic\":true,\"color\":\"gray\"}]")
                .define("dayCounterMessage", "[{\"text\":\"Day {num}\"}, {\"text\":\" ({roman_num})\"}]");
        BUILDER.pop();

        BUILDER.comment("Countdown Settings").push("countdown");
        ENABLE_COUNTDOWN = BUILDER
                .comment("Enable countdown mode.")
                .define("enableCountdown", false);

        // A lower bound of 1 keeps the configured start day positive. The upper bound is
        // Integer.MAX_VALUE.
        COUNTDOWN_START_DAY = BUILDER
                .comment("The day number to start counting down from.")
                .defineInRange("countdownStartDay", 10, 1, Integer.MAX_VALUE);

        // Per its description, true means counting up after zero and false means going into
        // negative numbers.
        COUNTDOWN_CONTINUE_AFTER_ZERO = BUILDER
                .comment("After reaching zero, continue counting up. If false, continue into negative numbers.")
                .define("countdownContinueAfterZero", true);

        DAY_ZERO_MESSAGE = BUILDER
                .comment("Custom message to display when the day counter reaches zero.")
                .define("dayZeroMessage", "[{\"text\":\"Zero Day!\",\"bold\":true,\"color\":\"red\"}]");

        POST_DAY_ZERO_MESSAGE = BUILDER
                .comment("Custom message format for days after day zero.", "Use {num} for day number and {roman_num} when using BOTH display mode.")
                .define("postDayZeroMessage", "[{\"text\":\"Day {num}\",\"color\":\"green\"}]");
        BUILDER.pop();

        BUILDER.comment("Fade and Duration Settings").push("fadeAndDuration");
        // With the defaults, the three phases add up to 0.0 + 2.0 + 1.0 = 3.0 seconds.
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
        // Delays are in ticks, from 0 to 24000, which is one full day. The defaults differ per
        // sound: CLOCK 0, GONG 90, CRESCENDO 44, GRANDFATHER 98, CUSTOM 0.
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
        CUSTOM_SOUND_DELAY = BUILDER
                .comment("Delay before playing the CUSTOM sound, in ticks before sunrise (0-24000).")
                .defineInRange("customSoundDelay", 0, 0, 24000);
        BUILDER.pop();

        // This is built last so the spec includes every option defined above; an option defined
        // after this line would be left out of SPEC.
        SPEC = BUILDER.build();
    }
}
