/*
 * Draws the day counter and the calendar date as text above the centre of the screen after the
 * game GUI renders, faded by a DisplayStateHandler. ClientDayCounter calls updateDay when it first
 * sees a world and after each day-change delay. On its first call, updateDay creates the calendar
 * from CalendarConfig; each call recomputes the day number from the level tick count and the
 * countdown settings and starts the display handler, which updateAnimation then advances every
 * tick. onRenderGui builds the message from the configured JSON and the calendar's short date, and
 * draws both through small ComponentRenderer objects that share one transform and base height.
 */
package com.bridatro.dgb.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.bridatro.dgb.CalendarConfig;
import com.bridatro.dgb.CoreConfig;
import com.bridatro.dgb.utils.Calendar;
import com.bridatro.dgb.utils.DisplayStateHandler;
import com.bridatro.dgb.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "dgb", value = Dist.CLIENT)
public class DayCounterRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger(DayCounterRenderer.class);

    /**
     * Set only by updateDay. It can be 0, and it is negative in countdown mode once the count
     * passes zero without continuing upward.
     */
    private int currentDay;
    private boolean initialized = false;

    /**
     * Null until the first updateDay. ClientDayCounter keeps this same instance and advances it,
     * so its changes appear in the short date drawn here.
     */
    public Calendar calendar;

    private final DisplayStateHandler displayStateHandler = new DisplayStateHandler();

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public void onRenderGui(RenderGuiEvent.Post event) {
        // Both the config switch and the handler's active state are checked each frame, so turning
        // the counter off takes effect immediately.
        if (!CoreConfig.ENABLE_DAY_COUNTER.get() || !displayStateHandler.isActive()) {
            return;
        }

        float opacity = displayStateHandler.getOpacity();
        if (opacity <= 0f) {
            return;
        }

        // The config allows 1 to 6, but the value is clamped into 0.5..2: a setting of 1 draws at
        // 1, and any setting above 2 draws at 2.
        float scale = Math.max(0.5f, Math.min(CoreConfig.DAY_COUNTER_SCALE.get(), 2f));
        GuiGraphics guiGraphics = event.getGuiGraphics();

        Minecraft mc = Minecraft.m_91087_();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        poseStack.m_252880_(width / 2.0f, height / 2.0f, 0);
        poseStack.m_85841_(scale, scale, 1.0f);

        Component messageComponent = prepareMessageComponent(currentDay);
        Component calendarComponent = prepareCalendarComponent();

        // The origin has already been moved to the screen centre and scaled, so dividing by scale
        // places the text a quarter of the screen height above centre in real pixels; a height of
        // 480 at scale 2 gives -60 scaled units, which is 120 pixels.
        float baseY = -height / 4f / scale;

        List<ComponentRenderer> renderers = new ArrayList<>();

        // In calendar-only mode the date alone is drawn, at baseY, where the message would
        // otherwise sit.
        if (CalendarConfig.ONLY_CALENDAR.get()) {
            if (calendarComponent != null) {
                renderers.add(new CalendarComponentRenderer(calendarComponent));
            }
        } else {
            if (messageComponent != null) {
                renderers.add(new MessageComponentRenderer(messageComponent));
            }

            if (calendarComponent != null) {
                float gap = 0f;

                // Place the calendar one line below the message
                if (messageComponent != null) {
                    gap = mc.f_91062_.f_92710_ + 2;
                }

                // The lambda captures a copy in a final local, because gap is reassigned above and
                // Java lets lambdas capture only effectively final locals.
                float yOffset = gap;
                renderers.add((gui, alpha, pose, y) -> {
                    float newY = y + yOffset;
                    new CalendarComponentRenderer(calendarComponent).render(gui, alpha, pose, newY);
                });
            }
        }

        // Every renderer receives the same baseY; the only vertical offset is the one the calendar
        // lambda adds.
        for (ComponentRenderer renderer : renderers) {
            renderer.render(guiGraphics, opacity, poseStack, baseY);
        }

        poseStack.m_85849_();
    }

    private Component prepareMessageComponent(int currentDay) {
        if (CalendarConfig.ONLY_CALENDAR.get()) {
            return null;
        }

        String messageJson = getMessageJson(currentDay);

        Pair<String, String> dayNumbers = generateDayNumbers(currentDay);
        String dayNumberDecimal = dayNumbers.getLeft();
        String dayNumberRoman = dayNumbers.getRight();

        // Placeholders are substituted into the raw JSON before parsing, so a negative day inserts
        // its leading minus sign directly into the text value.
        messageJson = replacePlaceholders(messageJson, currentDay, dayNumberDecimal, dayNumberRoman);

        try {
            return Component.Serializer.m_130701_(messageJson);
        } catch (Exception e) {
            LOGGER.error("Failed to parse day counter message JSON: {}", e.getMessage());
            // If the configured JSON fails to parse, the error is only logged and a plain "Day "
            // line with the decimal number is shown, so bad config text still produces a counter.
            return Component.m_237113_("Day " + dayNumberDecimal).m_130948_(Style.f_131099_.m_131136_(true));
        }
    }

    private Component prepareCalendarComponent() {
        if (!CalendarConfig.ENABLE_CALENDAR.get()) {
            return null;
        }

        String calendarMessage = calendar.getShortDate();
        return Component.m_237113_(calendarMessage).m_130948_(Style.f_131099_.m_131155_(true));
    }

    public interface ComponentRenderer {
        void render(GuiGraphics guiGraphics, float opacity, PoseStack poseStack, float baseY);
    }

    public class MessageComponentRenderer implements ComponentRenderer {
        private final Component component;

        public MessageComponentRenderer(Component component) {
            this.component = component;
        }

        @Override
        public void render(GuiGraphics guiGraphics, float opacity, PoseStack poseStack, float baseY) {
            Minecraft mc = Minecraft.m_91087_();
            float x = -mc.f_91062_.m_92852_(component) / 2;
            renderComponent(guiGraphics, component, x, baseY, opacity, poseStack);
        }
    }

    public class CalendarComponentRenderer implements ComponentRenderer {
        private final Component component;

        public CalendarComponentRenderer(Component component) {
            this.component = component;
        }

        @Override
        public void render(GuiGraphics guiGraphics, float opacity, PoseStack poseStack, float baseY) {
            Minecraft mc = Minecraft.m_91087_();
            float x = -mc.f_91062_.m_92852_(component) / 2;
            renderComponent(guiGraphics, component, x, baseY, opacity, poseStack);
        }
    }

    public void renderComponent(GuiGraphics guiGraphics, Component component, float x, float y, float opacity, PoseStack poseStack) {
        if (component == null) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Takes the RGB from the component's own style and adds the current opacity as the alpha
        // byte.
        int color = getColorWithOpacity(component.m_7383_().m_131135_(), opacity);

        // Blending is switched on only around this draw, so the alpha in color fades the text, and
        // is switched off again afterwards.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        mc.f_91062_.m_272077_(
                component,
                x,
                y,
                color,
                false,
                poseStack.m_85850_().m_252922_(),
                guiGraphics.m_280091_(),
                Font.DisplayMode.NORMAL,
                0,
                0xF000F0
        );

        RenderSystem.disableBlend();
    }

    private void initializeDayCounter() {
        initialized = true;
        // Runs only on the first updateDay, so the calendar keeps the config values read at that
        // moment for as long as this renderer lives.
        calendar = new Calendar(
                CalendarConfig.MONTH_NAMES.get(),
                CalendarConfig.MONTH_DAY_COUNTS.get(),
                CalendarConfig.DAY_NAMES.get(),
                CalendarConfig.STARTING_WEEKDAY.get(),
                CalendarConfig.INITAL_DAY.get(),
                CalendarConfig.INITAL_MONTH.get(),
                CalendarConfig.INITAL_YEAR.get()
        );
    }

    private int getColorWithOpacity(TextColor textColor, float opacity) {
        // With no style colour the text is white. For example, 0x5555FF at opacity 0.5 gives alpha
        // (int)(127.5) = 127, so the result is 0x7F5555FF.
        int baseColor = textColor != null ? textColor.m_131265_() : 0xFFFFFF;
        int r = (baseColor >> 16) & 0xFF;
        int g = (baseColor >> 8) & 0xFF;
        int b = baseColor & 0xFF;
        int alpha = (int) (opacity * 255);
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    public void updateDay() {
        if (!initialized) {
            initializeDayCounter();
        }

        long dayTime = Minecraft.m_91087_().f_91073_.m_46468_();
        // Whole days elapsed, truncated to int for the counter arithmetic below.
        int totalGameDays = (int) (dayTime / 24000);

        if (CoreConfig.ENABLE_COUNTDOWN.get()) {
            int startDay = CoreConfig.COUNTDOWN_START_DAY.get();
            if (CoreConfig.COUNTDOWN_CONTINUE_AFTER_ZERO.get()) {
                // With startDay 10: game day 4 gives 6, day 10 gives 0, and day 13 gives 3,
                // counting up again.
                if (totalGameDays <= startDay) {
                    currentDay = startDay - totalGameDays;
                } else {
                    currentDay = totalGameDays - startDay;
                }
            } else {
                // Without continuing up the count goes negative: with startDay 10, game day 13
                // gives -3.
                currentDay = startDay - totalGameDays;
            }
        } else {
            // Counting is 1-based outside countdown mode, so ticks 0 to 23999 show day 1.
            currentDay = totalGameDays + 1;
        }

        displayStateHandler.start();
    }

    public void updateAnimation(float deltaTime) {
        if (Minecraft.m_91087_().m_91104_()) {
            return;
        }
        displayStateHandler.update(deltaTime);
    }

    private String getMessageJson(int currentDay) {
        // Zero is checked first, so the zero message wins in either mode. In countdown mode,
        // positive days use the normal message and negative days use the post-zero message.
        if (currentDay == 0) {
            return CoreConfig.DAY_ZERO_MESSAGE.get();
        }

        if (CoreConfig.ENABLE_COUNTDOWN.get()) {
            if (currentDay > 0) {
                return CoreConfig.DAY_COUNTER_MESSAGE.get();
            } else {
                return CoreConfig.POST_DAY_ZERO_MESSAGE.get();
            }
        } else {
            return CoreConfig.DAY_COUNTER_MESSAGE.get();
        }
    }

    private String replacePlaceholders(String messageJson, int displayDayNumber, String dayNumberDecimal, String dayNumberRoman) {
        messageJson = messageJson.replace("{num}", dayNumberDecimal);
        return messageJson.replace("{roman_num}", dayNumberRoman);
    }

    private Pair<String, String> generateDayNumbers(int currentDay) {
        // The sign is kept as a separate prefix, so -3 becomes "-3" and "-" followed by the Roman
        // form of 3, and toRoman only ever receives a non-negative value.
        int displayDayNumber = Math.abs(currentDay);
        String dayPrefix = (currentDay < 0) ? "-" : "";

        String dayNumberDecimal = dayPrefix + displayDayNumber;
        String dayNumberRoman = dayPrefix + NumberUtil.toRoman(displayDayNumber);

        return Pair.of(dayNumberDecimal, dayNumberRoman);
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public Calendar getCalendar() {
        return calendar;
    }

}
