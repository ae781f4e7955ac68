/*
 * Shows the current day as a centred title, with an optional word-wrapped subtitle below it. The
 * day comes in through updateDay, which stores it and rebuilds two caches: a Component parsed from
 * a JSON message picked from config lists, with {num} and {roman_num} replaced by the formatted
 * day, and a MultiLineLabel for the subtitle. renderWidgetContent only lays out and draws these
 * caches, so the text changes only after updateDay or loadConfig. With countdown enabled, both the
 * shown number and the chosen message list depend on the distance to the configured start day.
 */
package com.bridatro.dgb.client.renderer.renderers;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.events.ClientTickHandler;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.common.utils.NumberUtil;
import com.bridatro.dgb.config.DGBConfig;
import com.bridatro.dgb.text.DynamicTextRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.MultiLineLabel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class DayCounterRenderer extends AbstractHudElement {

    public static final DayCounterRenderer INSTANCE = new DayCounterRenderer();

    /**
     * The raw day as passed to updateDay; getDisplayDay turns it into the number that is shown.
     */
    protected long currentDay = 0;
    private Component cachedDayMessage;
    /**
     * MultiLineLabel.f_94331_ serves as the no-subtitle marker and is compared by reference in
     * renderWidgetContent, so any other value means a subtitle was built.
     */
    private MultiLineLabel cachedSubtitleLabel;

    /**
     * Wrap width in pixels, passed when the subtitle label is built.
     */
    private int subtitleWidth = 200;

    private DayCounterRenderer() {
        super("day_counter");
        this.cachedUpdateRate = 0;
        this.cachedSubtitleLabel = MultiLineLabel.f_94331_;
    }

    @Override
    protected ForgeConfigSpec.EnumValue<DGBConfig.DisplayMode> getDisplayModeConfig() {
        return DGBConfig.VISUALS.DAY_COUNTER_DISPLAY_MODE;
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        // Without the client config nothing is read, and the earlier placement stays as it was.
        if (!DGBConfig.isClientLoaded()) return;
        this.anchor = DGBConfig.VISUALS.DAY_COUNTER_ANCHOR.get();
        this.x = DGBConfig.VISUALS.DAY_COUNTER_X_OFFSET.get();
        this.y = DGBConfig.VISUALS.DAY_COUNTER_Y_OFFSET.get();
        this.scale = DGBConfig.VISUALS.DAY_COUNTER_SCALE.get().floatValue();
        this.color = parseColor(DGBConfig.VISUALS.DAY_COUNTER_COLOR.get());
        // refreshCache reads DGBConfig.MECHANICS values through getDisplayDay and
        // getDayMessageJson, so it runs only once isCommonLoaded is true.
        if (DGBConfig.isCommonLoaded()) {
            refreshCache();
        }
    }

    @Override
    public void activate() {
        // Scheduled display actions are cleared before the base activation runs.
        ClientTickHandler.clearScheduledDisplayActions();
        super.activate();
    }

    @Override
    protected void renderWidgetContent(GuiGraphics graphics, float partialTicks, float opacity) {
        if (cachedDayMessage == null) return;
        // At this opacity the alpha computed below would be at most 8 of 255, so the frame is
        // skipped.
        if (opacity <= 0.032f) return;
        Font font = Minecraft.m_91087_().f_91062_;
        int color = getColorWithOpacity(this.color, opacity);

        int lineHeight = font.f_92710_;
        int gap = 2;

        // The subtitle also needs the config flag at draw time, so turning the flag off hides a
        // label built earlier without any rebuild.
        boolean hasSubtitle = cachedSubtitleLabel != MultiLineLabel.f_94331_ && DGBConfig.VISUALS.DAY_COUNTER_SUBTITLE_ENABLED.get();
        int totalHeight = lineHeight;
        if (hasSubtitle) {
            // Block height is one title line plus, with a subtitle, the gap and one line per
            // wrapped line; a 9-pixel font with two subtitle lines gives 9 + 2 + 18 = 29.
            totalHeight += gap + (cachedSubtitleLabel.m_5770_() * lineHeight);
        }

        // Minus half the height centres the block on the origin: for 29 this is -14.5, and the int
        // cast below truncates toward zero, so the title is drawn at -14.
        float startY = -totalHeight / 2.0f;

        int titleWidth = font.m_92852_(cachedDayMessage);
        float titleX = -titleWidth / 2.0f;
        graphics.m_280614_(font, cachedDayMessage, (int)titleX, (int)startY, color, true);

        if (hasSubtitle) {
            // The subtitle starts one line plus the gap below the title start; in the example,
            // -14.5 + 9 + 2 = -3.5, drawn at -3.
            float subtitleY = startY + lineHeight + gap;
            cachedSubtitleLabel.m_6514_(graphics, 0, (int)subtitleY, lineHeight, color);
        }
    }

    /**
     * Marks cacheLayer dirty and rebuilds the text at once, so the next frame shows the new day.
     */
    public void updateDay(long newDay) {
        this.currentDay = newDay;
        this.cacheLayer.markDirty();
        refreshCache();
    }

    private void refreshCache() {
        this.cachedDayMessage = createDayCounterMessage();
        // When the subtitle is off, or createSubtitleMessage returns null (empty list or no
        // Level), the empty marker is stored instead of a label.
        if (DGBConfig.VISUALS.DAY_COUNTER_SUBTITLE_ENABLED.get()) {
            Component subtitle = createSubtitleMessage();
            if (subtitle != null) {
                this.cachedSubtitleLabel = MultiLineLabel.m_94341_(Minecraft.m_91087_().f_91062_, subtitle, subtitleWidth);
            } else {
                this.cachedSubtitleLabel = MultiLineLabel.f_94331_;
            }
        } else {
            this.cachedSubtitleLabel = MultiLineLabel.f_94331_;
        }
    }

    public Component createDayCounterMessage() {
        String messageJson = getDayMessageJson();
        // A null or empty pick, which happens when the list is empty, skips the placeholder step
        // and falls back to "Day" plus the raw currentDay.
        if (messageJson != null && !messageJson.isEmpty()) {
            long displayDay = getDisplayDay();
            Pair<String, String> dayNumbers = NumberUtil.formatDayNumbers(displayDay);
            // String.replace changes every occurrence, so a message can use each placeholder more
            // than once.
            messageJson = messageJson.replace("{num}", dayNumbers.getLeft());
            messageJson = messageJson.replace("{roman_num}", dayNumbers.getRight());

            try {
                // A parse exception is logged, and a null result falls through; in both cases the
                // result is "Day" with the formatted number.
                Component parsed = Component.Serializer.m_130701_(messageJson);
                if (parsed != null) return parsed;
            } catch (Exception e) {
                DaysGoneBy.LOGGER.warn("Failed to parse day counter JSON", e);
            }
            return Component.m_237113_("Day " + dayNumbers.getLeft()).m_130948_(Style.f_131099_.m_131136_(true));
        }
        return Component.m_237113_("Day " + currentDay).m_130948_(Style.f_131099_.m_131136_(true));
    }

    public Component createSubtitleMessage() {
        String messageJson = getSubtitleJson();
        if (messageJson != null && !messageJson.isEmpty()) {
            long displayDay = getDisplayDay();
            Pair<String, String> dayNumbers = NumberUtil.formatDayNumbers(displayDay);
            messageJson = messageJson.replace("{num}", dayNumbers.getLeft());
            messageJson = messageJson.replace("{roman_num}", dayNumbers.getRight());

            // With no Level the method returns null even though the placeholders were already
            // replaced, and refreshCache treats that as no subtitle.
            if (Minecraft.m_91087_().f_91073_ == null) return null;

            // DynamicTextRegistry works on the JSON string after {num} and {roman_num} are
            // replaced and before it is parsed.
            messageJson = DynamicTextRegistry.processText(messageJson, Minecraft.m_91087_().f_91073_);

            try {
                Component parsed = Component.Serializer.m_130701_(messageJson);
                if (parsed != null) return parsed;
            } catch (Exception e) {
                DaysGoneBy.LOGGER.warn("Failed to parse subtitle JSON", e);
            }
            // Unparseable subtitle JSON shows "Error" instead of any day text.
            return Component.m_237113_("Error").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131270_(ChatFormatting.RED)));
        }
        return null;
    }

    /**
     * E.g. 100 remaining and day 30 shows 70. Past zero the count goes on upward (1, 2, ...) when
     * countdownContinueAfterZero is set, else into negative numbers.
     */
    private long getDisplayDay() {
        if (!DGBConfig.MECHANICS.ENABLE_COUNTDOWN.get()) return currentDay;
        long daysLeft = DGBConfig.MECHANICS.COUNTDOWN_START_DAY.get() - currentDay;
        return daysLeft < 0 && DGBConfig.MECHANICS.COUNTDOWN_CONTINUE_AFTER_ZERO.get() ? -daysLeft : daysLeft;
    }

    private String getDayMessageJson() {
        if (!DGBConfig.MECHANICS.ENABLE_COUNTDOWN.get()) {
            List<? extends String> messages = DGBConfig.VISUALS.DAY_COUNTER_MESSAGES.get();
            return selectMessageFromList(messages, currentDay, DGBConfig.VISUALS.DAY_COUNTER_MESSAGE_MODE.get());
        }

        // The list is chosen by sign: with start 100, day 30 gives 70 and the regular list, day
        // 100 gives 0 and the day-zero list, and day 103 gives -3 and the post-zero list.
        long relativeDaysLeft = DGBConfig.MECHANICS.COUNTDOWN_START_DAY.get() - currentDay;

        if (relativeDaysLeft > 0) {
            List<? extends String> messages = DGBConfig.VISUALS.DAY_COUNTER_MESSAGES.get();
            return selectMessageFromList(messages, relativeDaysLeft, DGBConfig.VISUALS.DAY_COUNTER_MESSAGE_MODE.get());
        } else if (relativeDaysLeft == 0) {
            List<? extends String> messages = DGBConfig.VISUALS.DAY_ZERO_MESSAGES.get();
            return selectMessageFromList(messages, 0, DGBConfig.VISUALS.DAY_COUNTER_MESSAGE_MODE.get());
        } else {
            List<? extends String> messages = DGBConfig.VISUALS.POST_DAY_ZERO_MESSAGES.get();
            // SEQUENTIAL selection takes the absolute value, so 3 and -3 pick the same post-zero
            // message.
            long postZeroDay = DGBConfig.MECHANICS.COUNTDOWN_CONTINUE_AFTER_ZERO.get() ? -relativeDaysLeft : relativeDaysLeft;
            return selectMessageFromList(messages, postZeroDay, DGBConfig.VISUALS.DAY_COUNTER_MESSAGE_MODE.get());
        }
    }

    /**
     * Subtitles always index by the raw currentDay, even in countdown mode.
     */
    private String getSubtitleJson() {
        List<? extends String> messages = DGBConfig.VISUALS.DAY_COUNTER_SUBTITLE_MESSAGES.get();
        return selectMessageFromList(messages, currentDay, DGBConfig.VISUALS.DAY_COUNTER_SUBTITLE_MODE.get());
    }

    private String selectMessageFromList(List<? extends String> messages, long day, DGBConfig.MessageSelectionMode mode) {
        // A null return makes callers fall back: "Day" text for the title, and no subtitle.
        if (messages == null || messages.isEmpty()) return null;
        if (mode == DGBConfig.MessageSelectionMode.SEQUENTIAL) {
            // Cycles through the list by day: with 3 messages, day 7 gives index 1 and day 9 gives
            // index 0.
            int index = (int) (Math.abs(day) % messages.size());
            return messages.get(index);
        } else {
            // Any other mode picks at random from a fresh Random on each call, so the message can
            // change on every refresh, including a loadConfig.
            return messages.get(new Random().nextInt(messages.size()));
        }
    }

    private int getColorWithOpacity(TextColor textColor, float opacity) {
        // A null TextColor falls back to this widget's color field.
        int baseColor = textColor != null ? textColor.m_131265_() : this.color;
        return getColorWithOpacity(baseColor, opacity);
    }

    /**
     * The base alpha is dropped and replaced by opacity times 255, truncated: 0xFFAA00 at opacity
     * 0.5 gives alpha 127, so the result is 0x7FFFAA00.
     */
    private int getColorWithOpacity(int baseColor, float opacity) {
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;
        int a = (int) (opacity * 255);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Returns the alpha byte as a value from 0 to 255, not as an opacity from 0 to 1.
     */
    private float getOpacityFromColor(int color) {
        return (color >> 24) & 0xFF;
    }
}
