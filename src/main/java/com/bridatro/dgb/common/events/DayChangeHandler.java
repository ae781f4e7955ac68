package com.bridatro.dgb.common.events;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.client.events.ClientTickHandler;
import com.bridatro.dgb.client.managers.SoundManager;
import com.bridatro.dgb.client.renderer.renderers.DayCounterRenderer;
import com.bridatro.dgb.common.init.DGBSoundRegistry;
import com.bridatro.dgb.common.logic.TimeChangeType;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DayChangeHandler {

    /**
     * The handler method is not static, so an instance must be registered on the event bus.
     */
    @SubscribeEvent
    public void onDayChange(DayChangeEvent event) {
        logDebug("DayChangeHandler: Received DayChangeEvent. Type: {}", event.getChangeType());

        // Always update the underlying counter data, regardless of what happens next.
        DGBClient.getInstance().run(DayCounterRenderer.class, renderer -> renderer.updateDay(event.getCurrentDay()));

        // Delegate the visual representation logic to a helper method based on the change type.
        TimeChangeType type = event.getChangeType();
        // The stored day is already updated for every type. The type only decides whether, and
        // when, the counter and widgets are shown.
        switch (type) {
            case NATURAL:
            case FIRST_JOIN_SYNC:
            case EVERY_JOIN_SYNC:
                // These updates should appear immediately.
                handleImmediateDisplay(type);
                break;
            // Plays the sound at once and delays the display by the ticks configured for the
            // selected sound.
            case ARTIFICIAL:
                // This update is delayed and accompanied by a sound.
                handleScheduledDisplay(event.getCurrentDay());
                break;
            // These types change the stored day without showing anything.
            case REVERTED:
            case INITIAL_SYNC:
                // Silent data updates that do not trigger a display.
                logDebug("DayChangeHandler: Handling silent update ({})", type);
                break;
            // A type not listed above gets only the data update.
            default:
                break;
        }
    }

    /**
     * Handles the day counter for events that should appear instantly and visually.
     * @param changeType The type of time change event.
     */
    private static void handleImmediateDisplay(TimeChangeType changeType) {
        logDebug("DayChangeHandler: Handling {} change. Activating display immediately.", changeType);
        DGBClient client = DGBClient.getInstance();

        // Activate and show the day counter and all widgets without any delay.
        client.activate(DayCounterRenderer.class);
        client.activateAllWidgets();
    }

    /**
     * Handles the day counter for artificial time changes that should be delayed.
     * Plays the sound now and schedules the display after the configured delay.
     * @param currentDay The new day number, used to pick the sound.
     */
    private static void handleScheduledDisplay(long currentDay) {
        // The delay follows the configured sound type. The sound actually played is picked from
        // the day number and may be a different type.
        DGBConfig.DaySoundType soundType = DGBConfig.COMMON_AUDIO.DAY_SOUND_TYPE.get();
        int delayTicks = DGBSoundRegistry.getDelayTicksForSoundType(soundType);

        logDebug("DayChangeHandler: Handling ARTIFICIAL change. Scheduling display for {} ticks.", delayTicks);

        // Clear any existing scheduled actions to prevent conflicts.
        ClientTickHandler.clearScheduledDisplayActions();

        if (currentDay % DGBConfig.MECHANICS.PLAY_EVERY_X_DAY.get() == 0) {
            SoundManager.playSound(SoundManager.getSoundType(currentDay));
        }

        ClientTickHandler.scheduleActivation(DayCounterRenderer.class, delayTicks);
        DGBClient.getInstance().scheduleAllWidgets(delayTicks);
    }

    /**
     * Logs only when verbose logging is enabled, in addition to the logger's own debug level.
     */
    private static void logDebug(String message, Object... params) {
        if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug(message, params);
        }
    }
}
