/*
 * Plays the day sound on the client when a PreDayChangeEvent is posted, returning early on days
 * that are not a multiple of the configured interval.
 */
package com.bridatro.dgb.common.events;

import com.bridatro.dgb.client.managers.SoundManager;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dgb", value = Dist.CLIENT)
public class PreDayChangeHandler {

    /**
     * With an interval of 5, day 10 reaches playSound and day 12 returns early.
     */
    @SubscribeEvent
    public static void onPreDayChange(PreDayChangeEvent event) {
        // The sound plays only on days that are a multiple of playEveryXDay.
        if (event.getCurrentDay() % DGBConfig.MECHANICS.PLAY_EVERY_X_DAY.get() != 0) return;
        // The day number is passed in as well, so the sound chosen can depend on which day it is.
        DGBConfig.DaySoundType soundType = SoundManager.getSoundType(event.getCurrentDay());
        SoundManager.playSound(soundType);
    }
}
