/*
 * Runs delayed client actions timed by the value m_46467_ returns on
 * Minecraft.m_91087_().f_91073_. scheduleSound and scheduleActivation put a Runnable and an
 * absolute target time into one static list. Once registered on the Forge bus, onClientTick ticks
 * all renderers at the end of each client tick and runs every action that is due. Activations are
 * stored as a subclass, so clearScheduledDisplayActions can drop them while queued sounds stay.
 */
package com.bridatro.dgb.client.events;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.client.managers.SoundManager;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.config.DGBConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Client-side event handler
 * Handles client ticks to update HUD elements and renderers
 */
public final class ClientTickHandler {
    /**
     * Static, so it is shared by every handler instance; an entry stays until it runs or is
     * cleared.
     */
    private static final List<ScheduledAction> scheduledActions = new ArrayList<>();

    // ==================== Scheduled Action System ====================

    private static class ScheduledAction {
        protected final Runnable action;
        /**
         * Absolute target time, compared with m_46467_ on each tick; the action runs on the first
         * END tick where the current value is at least this.
         */
        protected final long executionTime;

        public ScheduledAction(Runnable action, long executionTime) {
            this.action = action;
            this.executionTime = executionTime;
        }
    }

    /**
     * Marker type that only separates activations from sounds when clearing.
     */
    private static class ScheduledDisplayAction extends ScheduledAction {
        public ScheduledDisplayAction(Runnable action, long executionTime) {
            super(action, executionTime);
        }
    }

    public static void clearScheduledActions() {
        if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug("ClientTickHandler: Clearing ALL scheduled actions.");
        }
        scheduledActions.clear();
    }
    
    public static void clearScheduledDisplayActions() {
        if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug("ClientTickHandler: Clearing any scheduled display actions.");
        }
        // Queued sounds are kept and still play.
        scheduledActions.removeIf(action -> action instanceof ScheduledDisplayAction);
    }
    
    public static void scheduleSound(int delayTicks, DGBConfig.DaySoundType soundType) {
        // Without a client level there is no time to schedule against, so the sound is
        // dropped, even for a zero delay.
        if (Minecraft.m_91087_().f_91073_ == null) return;
        // A zero or negative delay plays at once. A delay of 40 when m_46467_ is 1000 queues the
        // sound for 1040.
        if (delayTicks <= 0) {
            SoundManager.playSound(soundType);
        } else {
            scheduledActions.add(new ScheduledAction(
                () -> SoundManager.playSound(soundType),
                Minecraft.m_91087_().f_91073_.m_46467_() + delayTicks
            ));
        }
    }

    public static void scheduleActivation(Class<? extends AbstractHudElement> rendererClass, int delayTicks) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug("ClientTickHandler: Scheduling activation for {} in {} ticks.", rendererClass.getSimpleName(), delayTicks);
        }
        // DGBClient.getInstance() is looked up when the action runs, not when it is scheduled.
        scheduledActions.add(new ScheduledDisplayAction(
            () -> DGBClient.getInstance().activate(rendererClass),
            Minecraft.m_91087_().f_91073_.m_46467_() + delayTicks
        ));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase means the work happens once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        // While f_91073_ is null, nothing ticks and queued actions wait.
        if (Minecraft.m_91087_().f_91073_ == null) return;
        
        if (DGBClient.getInstance() != null) {
            DGBClient.getInstance().tick();
        }
        
        // Process scheduled actions
        if (!scheduledActions.isEmpty()) {
            long currentTime = Minecraft.m_91087_().f_91073_.m_46467_();
            // Looping over a copy lets an action add to or clear the real list without breaking
            // this loop.
            List<ScheduledAction> activeList = new ArrayList<>(scheduledActions);
            for (ScheduledAction action : activeList) {
                if (currentTime >= action.executionTime) {
                    try {
                        if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
                            DaysGoneBy.LOGGER.debug("ClientTickHandler: Executing scheduled action.");
                        }
                        // The catch keeps one failing action from stopping the rest, and the
                        // failed action is still removed.
                        action.action.run();
                    } catch (Exception e) {
                        DaysGoneBy.LOGGER.error("Error executing scheduled action", e);
                    }
                    // ScheduledAction does not override equals, so this removes this exact entry;
                    // it does nothing if the action already cleared the list.
                    scheduledActions.remove(action);
                }
            }
        }
    }
}
