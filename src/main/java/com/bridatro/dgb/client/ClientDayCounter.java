/*
 * Follows the world's day on the client and drives the renderer. At the end of each client tick it
 * advances the renderer's animation and turns the level tick count into a day number. When that
 * number changes, it plays the new-day sound, moves the shared calendar and schedules a renderer
 * refresh after the sound's delay. State lives in static fields that reset when no world is
 * loaded, so the first tick in a new world only records the current day and shows it without a
 * sound.
 */
package com.bridatro.dgb.client;

import com.bridatro.dgb.utils.Calendar;
import com.bridatro.dgb.utils.SoundManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "dgb", value = Dist.CLIENT)
public class ClientDayCounter {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientDayCounter.class);

    private static long lastUpdateTime = -1;
    private static long previousWorldTimeTicks = -1;
    private static long lastDisplayedGameDay = -1;
    private static boolean initialized = false;

    /**
     * The single renderer shared with DgbClient; its calendar is also the one stored in the
     * calendar field below.
     */
    private static final DayCounterRenderer renderer = DgbClient.renderer;

    private static Calendar calendar;

    private static float renderDelayTime = 0.0f;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so the work runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        // Both are null when no world is loaded, e.g. on the title screen; the next world is then
        // initialized afresh.
        if (player == null || minecraft.f_91073_ == null) {
            initialized = false;
            return;
        }

        // Computed before the world check below could return, so the clock keeps running through
        // the initialization tick.
        float deltaTime = updateDeltaTime();

        renderer.updateAnimation(deltaTime);

        // A Minecraft day lasts 24000 ticks
        long currentWorldTimeTicks = minecraft.f_91073_.m_46468_();
        // Integer division: tick 50000 gives day 2, and every tick from 48000 to 71999 gives the
        // same day.
        long currentGameDay = currentWorldTimeTicks / 24000L;

        if (!initialized) {
            initializeValues(currentWorldTimeTicks, currentGameDay);
            return;
        }

        // Compared with the last day handled rather than the previous tick, so a time skip of
        // several days gives one call with a difference of 3, and moving time back gives a
        // negative difference.
        long dayDifference = currentGameDay - lastDisplayedGameDay;
        if (dayDifference != 0) {
            handleDayChange(player, dayDifference, currentGameDay);
        }

        updateDayCounterDisplay(deltaTime);

        previousWorldTimeTicks = currentWorldTimeTicks;
    }

    private static void initializeValues(long currentWorldTimeTicks, long currentGameDay) {
        previousWorldTimeTicks = currentWorldTimeTicks;
        lastDisplayedGameDay = currentGameDay;

        renderer.updateDay();

        calendar = renderer.getCalendar();

        initialized = true;
    }

    private static void handleDayChange(LocalPlayer player, long dayDifference, long currentGameDay) {

        // getCurrentDay still returns the day computed at the last renderer update, because the
        // renderer is refreshed only once the delay set next has run out.
        SoundManager.playNewDaySound(player, renderer.getCurrentDay());
        renderDelayTime = SoundManager.getSoundDelayInSeconds();
        if (dayDifference != 1) {
            // A jump of several days, or any move back, is applied as one signed offset.
            calendar.goCustomDay(dayDifference);
        } else {
            calendar.nextDay();
        }
        
        lastDisplayedGameDay = currentGameDay;
    }

    private static void updateDayCounterDisplay(float deltaTime) {
        // Counts the delay down by the real seconds elapsed; when it reaches zero or below, the
        // renderer recomputes its day number and the delay is cleared.
        if (renderDelayTime > 0.0f) {
            renderDelayTime -= deltaTime;
            if (renderDelayTime <= 0.0f) {
                renderer.updateDay();
                renderDelayTime = 0.0f;
            }
        }
    }

    private static float updateDeltaTime() {
        long currentTime = System.currentTimeMillis();
        // Measured with the system clock rather than game ticks; 50 ms between calls gives 0.05,
        // and the first call gives 0 because there is no earlier time.
        float deltaTime = (lastUpdateTime == -1) ? 0.0f : (currentTime - lastUpdateTime) / 1000.0f;
        lastUpdateTime = currentTime;
        return deltaTime;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        ClientDayCounter.calendar = calendar;
    }
}
