/*
 * Tracks the day count of a server level tick by tick, keeping the day stored in DGBLevelData in
 * step with the level's time and telling all clients when it changes. On its first call, update
 * loads the stored day and works out dayOffset, the gap between that day and time / 24000. Each
 * tick it then either resyncs after time went backwards, or sends a one-time pre-change packet
 * near the end of the day and announces a rollover once the computed day passes the last announced
 * one. Every announced change goes through handleDayChange, which stores the day, may run the
 * countdown finish command, moves the calendar by the difference and broadcasts a sync message.
 * triggerArtificialDayChange sets the day from outside and rewrites the offset so later ticks keep
 * counting from it.
 */
package com.bridatro.dgb.common.logic;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.init.DGBSoundRegistry;
import com.bridatro.dgb.common.network.DGBNetwork;
import com.bridatro.dgb.common.network.packets.S2CPreDayChangePacket;
import com.bridatro.dgb.common.network.packets.S2CSyncStateMessage;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.PacketDistributor;

public class DayChangeCoordinator {

    /**
     * Highest day already announced; a rollover fires only when the computed day is greater than
     * this.
     */
    private long internalLastAnnouncedDay = -1;
    private long preEventSentForDay = -1; // The day for which the pre-event has been sent
    private long previousDayTime = -1; // Track previous game time for change detection
    private boolean isInitialized = false; // Track if coordinator has been initialized
    /**
     * Days the stored count stands apart from dayTime / 24000, so an artificial change lasts.
     */
    private long dayOffset = 0;

    /**
     * Runs once so tracking starts from the saved day rather than from zero. Example: stored day 5
     * at time 50000 gives offset 5 - 50000 / 24000 = 5 - 2 = 3.
     */
    private void initialize(ServerLevel level) {
        var levelData = DGBLevelData.get(level);
        this.internalLastAnnouncedDay = levelData.getCurrentDay();
        this.previousDayTime = level.m_46468_();
        this.dayOffset = internalLastAnnouncedDay - previousDayTime / 24000L;
        this.isInitialized = true;
        DaysGoneBy.LOGGER.info("DayChangeCoordinator initialized. Tracking from day {}.", internalLastAnnouncedDay);
    }

    public void update(ServerLevel level) {
        if (level == null)
            return;
        // Initialization needs a level, so it happens on the first call that gets a non-null one.
        if (!isInitialized)
            initialize(level);

        long currentDayTime = level.m_46468_();
        var levelData = DGBLevelData.get(level);

        // First, check for time reversal (e.g., /time set)
        if (currentDayTime < previousDayTime) {
            handleTimeReversal(level, levelData, currentDayTime);
            // Without this the next tick would compare against the old, higher time and report the
            // same reversal again.
            previousDayTime = currentDayTime;
            return; // After handling reversal, skip normal rollover logic for this tick
        }

        checkAndSendPreEvent(currentDayTime);
        checkAndHandleRollover(level, levelData, currentDayTime);

        previousDayTime = currentDayTime;
    }

    private void checkAndSendPreEvent(long currentDayTime) {
        // Example: with a delay of 200 ticks the window is timeInDay 23800 to 23999, so time 47900
        // (timeInDay 23900) sends the packet for internalLastAnnouncedDay + 1. The offset plays no
        // part here.
        long timeInDay = currentDayTime % 24000L;
        int delayTicks = getFinaleDelayTicks();
        long nextDayNumber = internalLastAnnouncedDay + 1;

        // A delay of 0, which is also returned before the config is loaded, turns the pre-event
        // off.
        boolean inPreEventWindow = delayTicks > 0 && timeInDay >= (24000 - delayTicks);
        // Once the packet for a day is sent this stays true until the announced day moves on.
        boolean alreadySentForThisDay = preEventSentForDay >= nextDayNumber;

        if (inPreEventWindow && !alreadySentForThisDay) {
            DGBNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new S2CPreDayChangePacket(nextDayNumber));
            this.preEventSentForDay = nextDayNumber;
        }
    }

    private void checkAndHandleRollover(ServerLevel level, DGBLevelData levelData, long currentDayTime) {
        // Example: time 50000 is day 2 plus the offset, which covers ticks 48000 to 71999.
        long currentGameDayNumber = currentDayTime / 24000L + dayOffset;

        // Fires once per new day; if several days pass between two ticks, only the last is
        // announced and the calendar gets the whole jump as one delta.
        if (currentGameDayNumber > internalLastAnnouncedDay) {
            long timeDiff = currentDayTime - previousDayTime;
            // More than 100 ticks between two updates counts as a jump: 23990 to 24010 is 20 ticks
            // and NATURAL, while 20000 to 30000 is ARTIFICIAL.
            TimeChangeType changeType = timeDiff > 100 ? TimeChangeType.ARTIFICIAL : TimeChangeType.NATURAL;
            handleDayChange(level, levelData, currentGameDayNumber, changeType);
            // Updated only after the change has been stored and broadcast.
            internalLastAnnouncedDay = currentGameDayNumber;
        }
    }

    /**
     * Delay in ticks for the configured day sound, or 0 before the common config is loaded.
     */
    private int getFinaleDelayTicks() {
        if (!DGBConfig.isCommonLoaded())
            return 0;

        var soundType = DGBConfig.COMMON_AUDIO.DAY_SOUND_TYPE.get();
        return DGBSoundRegistry.getDelayTicksForSoundType(soundType);
    }

    /**
     * Every day change passes through here; oldDay must be read before the new day is written,
     * since the countdown check and the calendar delta both use it.
     */
    private void handleDayChange(ServerLevel level, DGBLevelData levelData, long absoluteDays,
            TimeChangeType changeType) {
        if (DGBConfig.isCommonLoaded() && DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug("DayChangeCoordinator: Handling day change. New Day: {}, Type: {}", absoluteDays, changeType);
        }
        long oldDay = levelData.getCurrentDay();
        levelData.setCurrentDay(absoluteDays);

        // Check for countdown completion
        if (DGBConfig.MECHANICS.ENABLE_COUNTDOWN.get()) {
            int countdownLength = DGBConfig.MECHANICS.COUNTDOWN_START_DAY.get();
            // Example: a length of 30 gives 0 remaining on day 30, so the command runs; on day 31
            // it is -1 and nothing happens.
            long remainingDays = countdownLength - absoluteDays;
            
            // This fires only when the day changes to the configured length exactly. A jump past
            // that day, or a resync within it, does not run the command.
            if (remainingDays == 0 && absoluteDays != oldDay) {
                executeCountdownFinishCommand(level);
            }
        }

        // The calendar is moved by the difference, not set directly: a change from day 7 to day 4
        // gives -3. A zero delta skips the calendar, but the broadcast below still runs, so
        // resyncs still reach clients.
        long dayDelta = absoluteDays - oldDay;
        if (dayDelta != 0) {
            levelData.getCalendar().goCustomDay(dayDelta);
        }

        levelData.m_77762_();
        broadcastUpdate(levelData, absoluteDays, changeType);
    }

    /**
     * A null or blank setting means no command. Any exception from the run is logged and not
     * rethrown, so a failing command does not stop the day change.
     */
    private void executeCountdownFinishCommand(ServerLevel level) {
        String command = DGBConfig.MECHANICS.COUNTDOWN_FINISH_COMMAND.get();
        if (command == null || command.trim().isEmpty()) {
            return;
        }

        try {
            // Create a silent command source from the server with permission level 2
            CommandSourceStack commandSource = level.m_7654_().m_129893_().m_81325_(2).m_81324_();

            // Execute the command
            level.m_7654_().m_129892_().m_230957_(commandSource, command);
            
            if (DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
                DaysGoneBy.LOGGER.info("Executed countdown finish command: {}", command);
            }
        } catch (Exception e) {
            DaysGoneBy.LOGGER.error("Failed to execute countdown finish command: {}", command, e);
        }
    }

    /**
     * Only a strictly different day runs handleDayChange; the same day stores nothing new but
     * still resets the tracking fields below.
     */
    public void triggerArtificialDayChange(ServerLevel level, long newDay) {
        if (DGBConfig.isCommonLoaded() && DGBConfig.MECHANICS.ENABLE_VERBOSE_LOGGING.get()) {
            DaysGoneBy.LOGGER.debug("DayChangeCoordinator: Artificial day change triggered. New Day: {}", newDay);
        }

        var levelData = DGBLevelData.get(level);
        long oldDay = levelData.getCurrentDay();

        if (newDay < oldDay) { // Revert
            handleDayChange(level, levelData, newDay, TimeChangeType.REVERTED);
        } else if (newDay > oldDay) { // Fast-forward
            handleDayChange(level, levelData, newDay, TimeChangeType.ARTIFICIAL);
        }

        // Sync local tracking state with the new day; the offset keeps it on later ticks.
        this.internalLastAnnouncedDay = newDay;
        // Example: newDay 10 at time 50000 gives offset 10 - 2 = 8, so time 72000 later computes
        // day 3 + 8 = 11 and rolls over normally.
        this.dayOffset = newDay - level.m_46468_() / 24000L;
        // Marks the pre-event done for newDay itself; the packet for newDay + 1 can still be sent
        // later.
        this.preEventSentForDay = newDay;
    }

    /**
     * Keeps dayOffset, so the day follows the new time down: offset 3 with time falling from 50000
     * to 10000 gives day 0 + 3 = 3. REVERTED is broadcast even if the day is unchanged.
     */
    private void handleTimeReversal(ServerLevel level, DGBLevelData levelData, long currentDayTime) {
        DaysGoneBy.LOGGER.warn("Detected game time reversal! Previous: {}, Current: {}. Resyncing day state.", previousDayTime, currentDayTime);
        long newDay = currentDayTime / 24000L + dayOffset;
        handleDayChange(level, levelData, newDay, TimeChangeType.REVERTED);

        // Sync local tracking state with the new day
        this.internalLastAnnouncedDay = newDay;
        this.preEventSentForDay = newDay;
    }

    /**
     * Sends the new day, the calendar and the change type to every connected player.
     */
    private void broadcastUpdate(DGBLevelData levelData, long absoluteDays, TimeChangeType changeType) {
        var packet = new S2CSyncStateMessage(absoluteDays, levelData.getCalendar(), changeType);
        DGBNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
