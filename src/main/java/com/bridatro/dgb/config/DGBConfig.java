/*
 * Declares the mod's settings as two Forge config specs: a common/server spec (core mechanics and
 * sound timing) and a client-only spec (HUD visuals and per-sound volume and pitch). Both specs
 * are built once, in the static initializer. Each nested holder class takes the open builder,
 * pushes its own sections, defines its values, and pops back out, so the holder objects are
 * created in the same step as the spec that owns their values. Values are read through each
 * handle's get(), as buildCalendarFromMechanics does to turn the calendar settings into a
 * Calendar.
 */
package com.bridatro.dgb.config;

import com.bridatro.dgb.client.renderer.utils.AnchorPoint;
import com.bridatro.dgb.common.utils.Calendar;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class DGBConfig {
	/**
	 * There is one builder per spec, so sections pushed onto one builder never show up in the
	 * other spec's file.
	 */
	public static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
	public static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();

	public static final ForgeConfigSpec CLIENT_SPEC;
	public static final ForgeConfigSpec COMMON_SPEC;

	/**
	 * The four holders are final statics, assigned only inside the static block below; each one
	 * must be constructed after its builder's push and before build() so that its values belong to
	 * that spec.
	 */
	public static final Mechanics MECHANICS;
	public static final Visuals VISUALS;
	public static final ClientAudio CLIENT_AUDIO;
	public static final CommonAudio COMMON_AUDIO;

	static {
		// --- 1. COMMON/SERVER CONFIG ---
		COMMON_BUILDER.comment("DGB Common/Server Config").push("dgb-common");
		// Together with the outer push, this nests keys as paths, such as
		// dgb-common.mechanics.calendar.initialYear and dgb-common.audio.general.daySoundType.
		MECHANICS = new Mechanics(COMMON_BUILDER);
		COMMON_AUDIO = new CommonAudio(COMMON_BUILDER);
		// This pop closes "dgb-common". If a push and pop were left unbalanced, any later
		// definitions would nest under the wrong path.
		COMMON_BUILDER.pop();
		COMMON_SPEC = COMMON_BUILDER.build();

		// --- 2. CLIENT-ONLY CONFIG ---
		CLIENT_BUILDER.comment("DGB Client-Only Config").push("dgb-client");
		// ClientAudio also pushes an "audio" section, but it lives in the client spec under
		// dgb-client, so it does not clash with CommonAudio's "audio" section in the common spec.
		VISUALS = new Visuals(CLIENT_BUILDER);
		CLIENT_AUDIO = new ClientAudio(CLIENT_BUILDER);
		CLIENT_BUILDER.pop();
		CLIENT_SPEC = CLIENT_BUILDER.build();
	}

	// Helper for safety
	public static boolean isClientLoaded() {
		return CLIENT_SPEC != null && CLIENT_SPEC.isLoaded();
	}

	/**
	 * This is the same guard for the common spec that backs MECHANICS and COMMON_AUDIO.
	 */
	public static boolean isCommonLoaded() {
		return COMMON_SPEC != null && COMMON_SPEC.isLoaded();
	}

	// --- ENUMS ---
	public enum DisplayMode { OFF, ON_DAY_CHANGE, TOGGLEABLE }
	public enum MessageSelectionMode { SEQUENTIAL, RANDOM }
	public enum ClockHandStyle { CLASSIC, FANCY, MINIMAL }
	public enum ClockNumberStyle { ROMAN, DECIMAL }
	public enum ClockOutlineStyle { ON, OFF, ALT }
	public enum DisplayOnJoinMode { NEVER, FIRST_JOIN_ONLY, EVERY_JOIN }
	/**
	 * Each constant has a volume and pitch entry in ClientAudio and a delay entry in CommonAudio,
	 * named after it. A new constant needs all three to be added by hand.
	 */
	public enum DaySoundType {
		GRANDFATHER, CLOCK, GONG, CRESCENDO, CUSTOM_1, CUSTOM_2, CUSTOM_3,
		DIGITAL_ALARM_1, DIGITAL_ALARM_2, DIGITAL_ALARM_3, DIGITAL_ALARM_4
	}
	public enum FadeType {
		LINEAR, SINE, QUAD, CUBIC, QUART, QUINT, EXPO, CIRC, BACK, ELASTIC
	}

	// --- CLASSES ---

	public static class Mechanics {
		/**
		 * Unlike the other keys in this class, this key uses snake_case. Keys are matched exactly,
		 * so it must stay spelled this way for existing files to keep their value.
		 */
		public final ForgeConfigSpec.BooleanValue ENABLE_VERBOSE_LOGGING;
		/**
		 * The lower bound of 1 rules out zero and negative intervals. The upper bound is the int
		 * maximum.
		 */
		public final ForgeConfigSpec.IntValue PLAY_EVERY_X_DAY;
		public final ForgeConfigSpec.EnumValue<DisplayOnJoinMode> DISPLAY_ON_JOIN_MODE;
		public final ForgeConfigSpec.BooleanValue ENABLE_CALENDAR;
		public final ForgeConfigSpec.IntValue INITIAL_YEAR;
		public final ForgeConfigSpec.IntValue INITIAL_MONTH;
		public final ForgeConfigSpec.IntValue INITIAL_DAY;
		public final ForgeConfigSpec.ConfigValue<String> MONTH_NAMES;
		public final ForgeConfigSpec.ConfigValue<String> MONTH_DAY_COUNTS;
		public final ForgeConfigSpec.ConfigValue<String> DAY_NAMES;
		public final ForgeConfigSpec.IntValue STARTING_WEEKDAY;
		public final ForgeConfigSpec.BooleanValue ENABLE_COUNTDOWN;
		public final ForgeConfigSpec.BooleanValue COUNTDOWN_CONTINUE_AFTER_ZERO;
		public final ForgeConfigSpec.IntValue COUNTDOWN_START_DAY;
		public final ForgeConfigSpec.ConfigValue<String> COUNTDOWN_FINISH_COMMAND;

		/**
		 * Builds three subsections (general, calendar, countdown) inside "mechanics". Each push is
		 * closed by its own pop, and the last pop closes "mechanics" itself, which leaves the
		 * builder at the level the caller pushed.
		 */
		Mechanics(ForgeConfigSpec.Builder builder) {
			builder.comment("Core Mechanics Settings").push("mechanics");
			builder.push("general");
			ENABLE_VERBOSE_LOGGING = builder.comment("Enable verbose logging for debugging purposes.")
					.define("enable_verbose_logging", false);
			PLAY_EVERY_X_DAY = builder.comment("Play the sound every X day (1-max).")
					.defineInRange("playEveryXDay", 1, 1, Integer.MAX_VALUE);
			DISPLAY_ON_JOIN_MODE = builder.comment("When to display the Day Counter on joining a world.")
					.defineEnum("displayOnJoinMode", DisplayOnJoinMode.FIRST_JOIN_ONLY);
			builder.pop();

			builder.push("calendar");
			ENABLE_CALENDAR = builder.comment("Enable or disable the calendar").define("enableCalendar", true);
			// Only the year is passed unchanged to the calendar. Month and day below are stored
			// 1-based and converted to 0-based in buildCalendarFromMechanics.
			INITIAL_YEAR = builder.comment("Initial year of the calendar").defineInRange("initialYear", 2021, 0, Integer.MAX_VALUE);
			INITIAL_MONTH = builder.comment("Initial month of the calendar").defineInRange("initialMonth", 1, 1, 12);
			// The range check covers only 1 to 31. It is not tied to the counts in monthDayCounts.
			INITIAL_DAY = builder.comment("Initial day of the calendar").defineInRange("initialDay", 1, 1, 31);
			// These three calendar lists are plain strings with no validator. Any text is accepted
			// here, and splitting and interpreting them happens in Calendar.fromStrings. The
			// defaults give twelve names and twelve matching counts.
			MONTH_NAMES = builder.comment("Names of the months (comma-separated).").define("monthNames", "January,February,March,April,May,June,July,August,September,October,November,December");
			MONTH_DAY_COUNTS = builder.comment("Day count in each month (comma-separated).").define("monthDayCounts", "31,28,31,30,31,30,31,31,30,31,30,31");
			DAY_NAMES = builder.comment("Names of the days (comma-separated).").define("dayNames", "Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday");
			// This is an index into the dayNames list, with 0 meaning the first name. The default
			// of 0 picks "Sunday" from the default list.
			STARTING_WEEKDAY = builder.comment("Index of first day (0=Sunday, 1=Monday).").defineInRange("startingWeekday", 0, 0, 100);
			builder.pop();

			builder.push("countdown");
			ENABLE_COUNTDOWN = builder.comment("Enable countdown mode.")
					.define("enableCountdown", false);
			COUNTDOWN_CONTINUE_AFTER_ZERO = builder.comment("If true, counter continues upward after zero.")
					.define("countdownContinueAfterZero", true);
			// The minimum of 1 means a countdown always starts at least one day above zero.
			COUNTDOWN_START_DAY = builder.comment("Start day for countdown.")
					.defineInRange("countdownStartDay", 10, 1, Integer.MAX_VALUE);
			// An empty default means no command text is configured unless the user sets one.
			COUNTDOWN_FINISH_COMMAND = builder.comment("Command to run when countdown hits zero.")
					.define("countdownFinishCommand", "");
			builder.pop();
			builder.pop();
		}
	}

	/**
	 * Holds every client-side visual option under dgb-client.visuals, split into the sections
	 * general, subtitle, fadeAndDuration, clock, sevenSegment and debug.
	 */
	public static class Visuals {
		public final ForgeConfigSpec.BooleanValue ENABLE_HUD;
		public final ForgeConfigSpec.EnumValue<DisplayMode> DAY_COUNTER_DISPLAY_MODE;
		public final ForgeConfigSpec.EnumValue<AnchorPoint> DAY_COUNTER_ANCHOR;
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> DAY_COUNTER_MESSAGES;
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> DAY_ZERO_MESSAGES;
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> POST_DAY_ZERO_MESSAGES;
		public final ForgeConfigSpec.EnumValue<MessageSelectionMode> DAY_COUNTER_MESSAGE_MODE;
		public final ForgeConfigSpec.DoubleValue DAY_COUNTER_SCALE;
		public final ForgeConfigSpec.IntValue DAY_COUNTER_X_OFFSET;
		public final ForgeConfigSpec.IntValue DAY_COUNTER_Y_OFFSET;
		public final ForgeConfigSpec.ConfigValue<String> DAY_COUNTER_COLOR;
		public final ForgeConfigSpec.BooleanValue DAY_COUNTER_SUBTITLE_ENABLED;
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> DAY_COUNTER_SUBTITLE_MESSAGES;
		public final ForgeConfigSpec.EnumValue<MessageSelectionMode> DAY_COUNTER_SUBTITLE_MODE;
		public final ForgeConfigSpec.EnumValue<FadeType> FADE_IN_TYPE;
		public final ForgeConfigSpec.EnumValue<FadeType> FADE_OUT_TYPE;
		public final ForgeConfigSpec.DoubleValue FADE_IN_DURATION;
		public final ForgeConfigSpec.DoubleValue DISPLAY_DURATION;
		public final ForgeConfigSpec.DoubleValue FADE_OUT_DURATION;
		public final ForgeConfigSpec.DoubleValue MAX_OPACITY;
		public final ForgeConfigSpec.EnumValue<DisplayMode> CLOCK_DISPLAY_MODE;
		public final ForgeConfigSpec.EnumValue<AnchorPoint> CLOCK_ANCHOR;
		public final ForgeConfigSpec.EnumValue<ClockHandStyle> CLOCK_HAND_STYLE;
		public final ForgeConfigSpec.EnumValue<ClockNumberStyle> CLOCK_NUMBER_STYLE;
		public final ForgeConfigSpec.EnumValue<ClockOutlineStyle> CLOCK_OUTLINE_STYLE;
		public final ForgeConfigSpec.BooleanValue CLOCK_HOUR_HAND_ENABLED;
		public final ForgeConfigSpec.BooleanValue CLOCK_MINUTE_HAND_ENABLED;
		public final ForgeConfigSpec.BooleanValue CLOCK_ROTATE_NUMBERS;
		public final ForgeConfigSpec.IntValue CLOCK_X_OFFSET;
		public final ForgeConfigSpec.IntValue CLOCK_Y_OFFSET;
		public final ForgeConfigSpec.DoubleValue CLOCK_SCALE;
		public final ForgeConfigSpec.ConfigValue<String> CLOCK_COLOR;
		public final ForgeConfigSpec.IntValue CLOCK_SIZE;
		public final ForgeConfigSpec.EnumValue<DisplayMode> SEVEN_SEGMENT_DISPLAY_MODE;
		public final ForgeConfigSpec.BooleanValue SEVEN_SEGMENT_FLASH_ENABLED;
		public final ForgeConfigSpec.BooleanValue SEVEN_SEGMENT_BLINK_COLON;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_FLASH_DURATION;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_FLASH_INTERVAL;
		public final ForgeConfigSpec.EnumValue<AnchorPoint> SEVEN_SEGMENT_ANCHOR;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_X_OFFSET;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_Y_OFFSET;
		public final ForgeConfigSpec.DoubleValue SEVEN_SEGMENT_SCALE;
		public final ForgeConfigSpec.ConfigValue<String> SEVEN_SEGMENT_COLOR;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_CHAR_WIDTH;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_CHAR_HEIGHT;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_CHAR_SPACING;
		public final ForgeConfigSpec.IntValue SEVEN_SEGMENT_COLON_WIDTH;
		public final ForgeConfigSpec.BooleanValue DEBUG_TEST_RENDERER_ENABLED;
		public final ForgeConfigSpec.BooleanValue DEBUG_TEST_RENDERER_USE_CACHE;

		Visuals(ForgeConfigSpec.Builder builder) {
			builder.comment("Visual Settings").push("visuals");

			builder.push("general");
			ENABLE_HUD = builder.define("enable_hud", true);
			DAY_COUNTER_DISPLAY_MODE = builder.comment("How the Day Counter should be displayed.")
					.defineEnum("dayCounterDisplayMode", DisplayMode.ON_DAY_CHANGE);
			DAY_COUNTER_ANCHOR = builder.comment("Where to anchor the Day Counter.")
					.defineEnum("dayCounterAnchor", AnchorPoint.CENTER);
			// The validator accepts any List whose elements are all Strings. An empty list also
			// passes, because allMatch is true on an empty stream. The JSON inside each string is
			// not checked here. The default is wrapped in an ArrayList so the stored value is a
			// mutable list.
			DAY_COUNTER_MESSAGES = builder.define("dayCounterMessages",
					new ArrayList<>(List.of("[{\"text\":\"Day {num}\"}, {\"text\":\" ({roman_num})\"}]")),
					o -> o instanceof List<?> list && list.stream().allMatch(it -> it instanceof String));
			DAY_ZERO_MESSAGES = builder.define("dayZeroMessages",
					new ArrayList<>(List.of("[{\"text\":\"Zero Day!\",\"bold\":true,\"color\":\"red\"}]")),
					o -> o instanceof List<?> list && list.stream().allMatch(it -> it instanceof String));
			POST_DAY_ZERO_MESSAGES = builder.define("postDayZeroMessages",
					new ArrayList<>(List.of("[{\"text\":\"Day {num}\",\"color\":\"green\"}]")),
					o -> o instanceof List<?> list && list.stream().allMatch(it -> it instanceof String));
			// The message mode has no range or validator beyond the enum itself; defineEnum
			// accepts only SEQUENTIAL or RANDOM.
			DAY_COUNTER_MESSAGE_MODE = builder.defineEnum("dayCounterMessageMode", MessageSelectionMode.SEQUENTIAL);
			// The scale is bounded to 0.1 through 10.0, so the counter can never be set to zero or
			// a negative size.
			DAY_COUNTER_SCALE = builder.defineInRange("dayCounterScale", 2.0, 0.1, 10.0);
			// The offset keys in this section start with a capital letter, unlike the others.
			// Config keys are matched exactly, so renaming them would orphan values already saved.
			DAY_COUNTER_X_OFFSET = builder.defineInRange("DayCounterXOffset", 0, -10000, 10000);
			DAY_COUNTER_Y_OFFSET = builder.defineInRange("DayCounterYOffset", 40, -10000, 10000);
			// The color must be '#' followed by exactly eight hex digits, in either case.
			// "#FFFFFFFF" passes, while "#FFF", "FFFFFFFF" and "#FFFFFFFFF" are all rejected. The
			// same rule is repeated for the clock and seven-segment colors.
			DAY_COUNTER_COLOR = builder.define("dayCounterColor", "#FFFFFFFF",
					o -> o instanceof String s && s.matches("^#[A-Fa-f0-9]{8}$"));
			builder.pop();

			builder.push("subtitle");
			DAY_COUNTER_SUBTITLE_ENABLED = builder.define("subtitleEnabled", true);
			// The subtitle list uses the same all-Strings validator as the counter messages, so an
			// empty list is valid here too.
			DAY_COUNTER_SUBTITLE_MESSAGES = builder.comment("Messages to display as a subtitle.")
					.define("subtitleMessages",
							new ArrayList<>(List.of("[\"\",{\"text\":\"{calendar.date.long}\",\"italic\":true}]")),
							o -> o instanceof List<?> list && list.stream().allMatch(it -> it instanceof String));
			DAY_COUNTER_SUBTITLE_MODE = builder.defineEnum("subtitleMode", MessageSelectionMode.RANDOM);
			builder.pop();

			builder.push("fadeAndDuration");
			FADE_IN_TYPE = builder.defineEnum("fadeInType", FadeType.SINE);
			FADE_OUT_TYPE = builder.defineEnum("fadeOutType", FadeType.SINE);
			// A fade-in of 0.0 (the default) is allowed, as is a display or fade-out duration of
			// 0.0. Only maxOpacity is capped at 1.0.
			FADE_IN_DURATION = builder.defineInRange("fadeInDuration", 0.0, 0.0, 60.0);
			DISPLAY_DURATION = builder.defineInRange("displayDuration", 2.0, 0.0, 600.0);
			FADE_OUT_DURATION = builder.defineInRange("fadeOutDuration", 1.0, 0.0, 60.0);
			MAX_OPACITY = builder.defineInRange("maxOpacity", 1.0, 0.0, 1.0);
			builder.pop();

			builder.push("clock");
			// The clock and seven-segment sections reuse the keys displayMode, anchor, xOffset,
			// yOffset, scale and color. They stay distinct because each sits under its own pushed
			// section, for example visuals.clock.anchor versus visuals.sevenSegment.anchor.
			CLOCK_DISPLAY_MODE = builder.defineEnum("displayMode", DisplayMode.OFF);
			CLOCK_ANCHOR = builder.defineEnum("anchor", AnchorPoint.CENTER);
			CLOCK_HAND_STYLE = builder.comment("Selects the texture/size profile for hands.")
					.defineEnum("handStyle", ClockHandStyle.CLASSIC);
			CLOCK_NUMBER_STYLE = builder.comment("Selects the texture/size profile for numbers.")
					.defineEnum("numberStyle", ClockNumberStyle.ROMAN);
			CLOCK_OUTLINE_STYLE = builder.defineEnum("outlineStyle", ClockOutlineStyle.ON);
			CLOCK_HOUR_HAND_ENABLED = builder.define("hourHandEnabled", true);
			CLOCK_MINUTE_HAND_ENABLED = builder.define("minuteHandEnabled", true);
			CLOCK_ROTATE_NUMBERS = builder.define("rotateNumbers", true);
			CLOCK_X_OFFSET = builder.defineInRange("xOffset", 0, -10000, 10000);
			CLOCK_Y_OFFSET = builder.defineInRange("yOffset", 0, -10000, 10000);
			CLOCK_SCALE = builder.defineInRange("scale", 1.0, 0.1, 10.0);
			CLOCK_COLOR = builder.define("color", "#FFFFFFFF",
					o -> o instanceof String s && s.matches("^#[A-Fa-f0-9]{8}$"));
			// clockSize is an integer from 10 to 2000, separate from the double scale multiplier
			// defined above.
			CLOCK_SIZE = builder.defineInRange("clockSize", 215, 10, 2000);
			builder.pop();

			builder.push("sevenSegment");
			SEVEN_SEGMENT_DISPLAY_MODE = builder.defineEnum("displayMode", DisplayMode.OFF);
			SEVEN_SEGMENT_FLASH_ENABLED = builder.comment("If true, the display will flash when the hour changes.")
					.define("flashEnabled", true);
			SEVEN_SEGMENT_BLINK_COLON = builder.comment("If true, the colon (:) will blink every second.")
					.define("blinkColon", true);
			// At the 20 ticks per second stated in the comment, the default of 100 ticks is 5
			// seconds, and the allowed range of 20 to 200 ticks is 1 to 10 seconds.
			SEVEN_SEGMENT_FLASH_DURATION = builder.comment("How long the flash lasts in ticks (20 ticks = 1 sec).")
					.defineInRange("flashDuration", 100, 20, 200);
			// The minimum interval of 2 ticks keeps the toggle from being set to every single tick
			// or to zero.
			SEVEN_SEGMENT_FLASH_INTERVAL = builder.comment("How fast the flash toggles on/off in ticks.")
					.defineInRange("flashInterval", 10, 2, 100);
			SEVEN_SEGMENT_ANCHOR = builder.defineEnum("anchor", AnchorPoint.CENTER);
			SEVEN_SEGMENT_X_OFFSET = builder.defineInRange("xOffset", -10, -10000, 10000);
			SEVEN_SEGMENT_Y_OFFSET = builder.defineInRange("yOffset", -30, -10000, 10000);
			SEVEN_SEGMENT_SCALE = builder.defineInRange("scale", 1.0, 0.1, 10.0);
			SEVEN_SEGMENT_COLOR = builder.define("color", "#FFFFFFFF",
					o -> o instanceof String s && s.matches("^#[A-Fa-f0-9]{8}$"));
			SEVEN_SEGMENT_CHAR_WIDTH = builder.comment("The width of a single number digit.")
					.defineInRange("charWidth", 32, 1, 500);
			SEVEN_SEGMENT_CHAR_HEIGHT = builder.comment("The height of the characters.")
					.defineInRange("charHeight", 53, 1, 500);
			// Unlike the size values, the spacing may be negative, down to -100.
			SEVEN_SEGMENT_CHAR_SPACING = builder.comment("The empty space between characters.")
					.defineInRange("charSpacing", 2, -100, 100);
			SEVEN_SEGMENT_COLON_WIDTH = builder.comment("The width of the colon (:). usually narrower than digits.")
					.defineInRange("colonWidth", 32, 1, 500);
			builder.pop();

			builder.push("debug");
			// The debug switches default to false, so neither is active unless the client config
			// sets them.
			DEBUG_TEST_RENDERER_ENABLED = builder.comment("Enable the debug test renderer (blue box).")
					.define("testRendererEnabled", false);
			DEBUG_TEST_RENDERER_USE_CACHE = builder.comment("If true, render the debug box through the cached layer.")
					.define("testRendererUseCache", false);
			builder.pop();

			builder.pop();
		}
	}

	/**
	 * Holds a volume and a pitch for each DaySoundType constant, all under
	 * dgb-client.audio.soundSettings. The two helpers keep the defaults and bounds identical
	 * across sounds.
	 */
	public static class ClientAudio {
		// Helper methods to reduce boilerplate
		private ForgeConfigSpec.DoubleValue defineVolume(ForgeConfigSpec.Builder b, String sound, String key) {
			// Every volume defaults to 1.0 and accepts 0.0 to 2.0. The comment text is built from
			// the sound label, so "GONG" gives "Volume for GONG.".
			return b.comment("Volume for " + sound + ".").defineInRange(key, 1.0, 0.0, 2.0);
		}
		private ForgeConfigSpec.DoubleValue definePitch(ForgeConfigSpec.Builder b, String sound, String key) {
			// Every pitch defaults to 1.0 and accepts 0.5 to 2.0, so pitch, unlike volume, cannot
			// be set to zero.
			return b.comment("Pitch for " + sound + ".").defineInRange(key, 1.0, 0.5, 2.0);
		}

		public final ForgeConfigSpec.DoubleValue CLOCK_VOLUME;
		public final ForgeConfigSpec.DoubleValue CLOCK_PITCH;
		public final ForgeConfigSpec.DoubleValue GONG_VOLUME;
		public final ForgeConfigSpec.DoubleValue GONG_PITCH;
		public final ForgeConfigSpec.DoubleValue CRESCENDO_VOLUME;
		public final ForgeConfigSpec.DoubleValue CRESCENDO_PITCH;
		public final ForgeConfigSpec.DoubleValue GRANDFATHER_VOLUME;
		public final ForgeConfigSpec.DoubleValue GRANDFATHER_PITCH;
		public final ForgeConfigSpec.DoubleValue CUSTOM_1_VOLUME;
		public final ForgeConfigSpec.DoubleValue CUSTOM_1_PITCH;
		public final ForgeConfigSpec.DoubleValue CUSTOM_2_VOLUME;
		public final ForgeConfigSpec.DoubleValue CUSTOM_2_PITCH;
		public final ForgeConfigSpec.DoubleValue CUSTOM_3_VOLUME;
		public final ForgeConfigSpec.DoubleValue CUSTOM_3_PITCH;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_1_VOLUME;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_1_PITCH;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_2_VOLUME;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_2_PITCH;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_3_VOLUME;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_3_PITCH;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_4_VOLUME;
		public final ForgeConfigSpec.DoubleValue DIGITAL_ALARM_4_PITCH;

		/**
		 * These helpers run inside the constructor, before the fields are assigned. They are safe
		 * to call there only because they read no fields and just return new handles.
		 */
		ClientAudio(ForgeConfigSpec.Builder builder) {
			builder.comment("Client-Side Audio Settings").push("audio");
			builder.push("soundSettings");

			CLOCK_VOLUME = defineVolume(builder, "CLOCK", "clockVolume");
			CLOCK_PITCH = definePitch(builder, "CLOCK", "clockPitch");
			GONG_VOLUME = defineVolume(builder, "GONG", "gongVolume");
			GONG_PITCH = definePitch(builder, "GONG", "gongPitch");
			CRESCENDO_VOLUME = defineVolume(builder, "CRESCENDO", "crescendoVolume");
			CRESCENDO_PITCH = definePitch(builder, "CRESCENDO", "crescendoPitch");
			GRANDFATHER_VOLUME = defineVolume(builder, "GRANDFATHER", "grandfatherVolume");
			GRANDFATHER_PITCH = definePitch(builder, "GRANDFATHER", "grandfatherPitch");
			CUSTOM_1_VOLUME = defineVolume(builder, "CUSTOM_1", "custom1Volume");
			CUSTOM_1_PITCH = definePitch(builder, "CUSTOM_1", "custom1Pitch");
			CUSTOM_2_VOLUME = defineVolume(builder, "CUSTOM_2", "custom2Volume");
			CUSTOM_2_PITCH = definePitch(builder, "CUSTOM_2", "custom2Pitch");
			CUSTOM_3_VOLUME = defineVolume(builder, "CUSTOM_3", "custom3Volume");
			CUSTOM_3_PITCH = definePitch(builder, "CUSTOM_3", "custom3Pitch");

			DIGITAL_ALARM_1_VOLUME = defineVolume(builder, "DIGITAL_ALARM_1", "digitalAlarm1Volume");
			DIGITAL_ALARM_1_PITCH = definePitch(builder, "DIGITAL_ALARM_1", "digitalAlarm1Pitch");
			DIGITAL_ALARM_2_VOLUME = defineVolume(builder, "DIGITAL_ALARM_2", "digitalAlarm2Volume");
			DIGITAL_ALARM_2_PITCH = definePitch(builder, "DIGITAL_ALARM_2", "digitalAlarm2Pitch");
			DIGITAL_ALARM_3_VOLUME = defineVolume(builder, "DIGITAL_ALARM_3", "digitalAlarm3Volume");
			DIGITAL_ALARM_3_PITCH = definePitch(builder, "DIGITAL_ALARM_3", "digitalAlarm3Pitch");
			DIGITAL_ALARM_4_VOLUME = defineVolume(builder, "DIGITAL_ALARM_4", "digitalAlarm4Volume");
			DIGITAL_ALARM_4_PITCH = definePitch(builder, "DIGITAL_ALARM_4", "digitalAlarm4Pitch");

			builder.pop();
			builder.pop();
		}
	}

	/**
	 * Holds the server-side sound choices and the per-sound delays under dgb-common.audio. It is
	 * kept in the common spec, not beside the client volume and pitch entries.
	 */
	public static class CommonAudio {
		// Helper method
		private ForgeConfigSpec.IntValue defineDelay(ForgeConfigSpec.Builder b, String sound, String key, int def) {
			// Every delay accepts 0 to 24000 ticks. The default differs per sound and is passed in
			// as def.
			return b.comment("Delay for " + sound + ".").defineInRange(key, def, 0, 24000);
		}

		/**
		 * There are three separate choices for three cases: an ordinary new day, day zero of the
		 * countdown, and the days after day zero.
		 */
		public final ForgeConfigSpec.EnumValue<DaySoundType> DAY_SOUND_TYPE;
		public final ForgeConfigSpec.EnumValue<DaySoundType> DAY_ZERO_SOUND_TYPE;
		public final ForgeConfigSpec.EnumValue<DaySoundType> POST_DAY_ZERO_SOUND_TYPE;
		public final ForgeConfigSpec.IntValue CLOCK_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue GONG_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue CRESCENDO_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue GRANDFATHER_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue CUSTOM_1_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue CUSTOM_2_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue CUSTOM_3_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue DIGITAL_ALARM_1_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue DIGITAL_ALARM_2_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue DIGITAL_ALARM_3_SOUND_DELAY;
		public final ForgeConfigSpec.IntValue DIGITAL_ALARM_4_SOUND_DELAY;

		CommonAudio(ForgeConfigSpec.Builder builder) {
			builder.comment("Common Audio Settings").push("audio");
			builder.push("general");
			DAY_SOUND_TYPE = builder.comment("Sound to play on a new day.")
					.defineEnum("daySoundType", DaySoundType.GRANDFATHER);
			builder.pop();

			builder.push("countdown");
			DAY_ZERO_SOUND_TYPE = builder.comment("Sound to play at day zero.")
					.defineEnum("dayZeroSoundType", DaySoundType.CRESCENDO);
			POST_DAY_ZERO_SOUND_TYPE = builder.comment("Sound to play after day zero.")
					.defineEnum("postDayZeroSoundType", DaySoundType.CLOCK);
			builder.pop();

			// Here the section comment comes from the builder, so it is written once for all
			// delays rather than once for each entry.
			builder.comment("Ticks after day rollover to play sounds (0-24000).").push("soundDelays");
			// Only GONG (90), CRESCENDO (44) and GRANDFATHER (98) have a non-zero default delay;
			// every other sound defaults to 0.
			CLOCK_SOUND_DELAY = defineDelay(builder, "CLOCK", "clockSoundDelay", 0);
			GONG_SOUND_DELAY = defineDelay(builder, "GONG", "gongSoundDelay", 90);
			CRESCENDO_SOUND_DELAY = defineDelay(builder, "CRESCENDO", "crescendoSoundDelay", 44);
			GRANDFATHER_SOUND_DELAY = defineDelay(builder, "GRANDFATHER", "grandfatherSoundDelay", 98);
			CUSTOM_1_SOUND_DELAY = defineDelay(builder, "CUSTOM_1", "custom1SoundDelay", 0);
			CUSTOM_2_SOUND_DELAY = defineDelay(builder, "CUSTOM_2", "custom2SoundDelay", 0);
			CUSTOM_3_SOUND_DELAY = defineDelay(builder, "CUSTOM_3", "custom3SoundDelay", 0);
			DIGITAL_ALARM_1_SOUND_DELAY = defineDelay(builder, "DIGITAL_ALARM_1", "digitalAlarm1SoundDelay", 0);
			DIGITAL_ALARM_2_SOUND_DELAY = defineDelay(builder, "DIGITAL_ALARM_2", "digitalAlarm2SoundDelay", 0);
			DIGITAL_ALARM_3_SOUND_DELAY = defineDelay(builder, "DIGITAL_ALARM_3", "digitalAlarm3SoundDelay", 0);
			DIGITAL_ALARM_4_SOUND_DELAY = defineDelay(builder, "DIGITAL_ALARM_4", "digitalAlarm4SoundDelay", 0);
			builder.pop();

			builder.pop();
		}
	}

	/**
	 * Reads the current calendar settings, so the common spec must already be loaded. Day and
	 * month are shifted from the config's 1-based form to 0-based: the defaults of day 1 and month
	 * 1 are passed as 0 and 0, and the year 2021 is passed as-is.
	 */
	public static Calendar buildCalendarFromMechanics(long advanceByWorldDays) {
		Calendar cal = Calendar.fromStrings(
				MECHANICS.MONTH_NAMES.get(),
				MECHANICS.MONTH_DAY_COUNTS.get(),
				MECHANICS.DAY_NAMES.get(),
				MECHANICS.STARTING_WEEKDAY.get(),
				MECHANICS.INITIAL_DAY.get() - 1,
				MECHANICS.INITIAL_MONTH.get() - 1,
				MECHANICS.INITIAL_YEAR.get()
		);
		// Only a positive count is passed to goCustomDay. Zero or a negative value returns the
		// calendar at its initial date unchanged, while 5, for example, calls goCustomDay(5).
		if (advanceByWorldDays > 0) {
			cal.goCustomDay(advanceByWorldDays);
		}
		return cal;
	}
}
