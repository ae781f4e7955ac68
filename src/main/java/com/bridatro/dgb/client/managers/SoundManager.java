package com.bridatro.dgb.client.managers;

import com.bridatro.dgb.common.init.DGBSoundRegistry;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.commons.lang3.tuple.Pair;

@OnlyIn(Dist.CLIENT)
public class SoundManager {

    /**
     * Plays the appropriate sound for a given day
     * @param soundType The DaySoundType of the sound to play
     */
    public static void playSound(DGBConfig.DaySoundType soundType) {
        // The sound and its settings are looked up even when no player exists to hear them.
        SoundEvent soundEvent = getSoundEventForSoundType(soundType);
        Pair<Float, Float> volumePitch = getSoundSettings(soundType);

        // There is no local player when no world is loaded; the sound is then silently skipped.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_5496_(
                    soundEvent,
                    volumePitch.getLeft(),
                    volumePitch.getRight()
            );
        }
    }

    /**
     * Gets the SoundEvent matching the provided DaySoundType
     * @param soundType The DaySoundType to get a sound event for
     * @return The SoundEvent
     */
    public static SoundEvent getSoundEventForSoundType(DGBConfig.DaySoundType soundType) {
        // This switch has no default, so every DaySoundType constant needs a case here or
        // compilation fails. A null soundType throws.
        return switch (soundType) {
            case CLOCK -> DGBSoundRegistry.CLOCK.get();
            case GONG -> DGBSoundRegistry.GONG.get();
            case CRESCENDO -> DGBSoundRegistry.CRESCENDO.get();
            case GRANDFATHER -> DGBSoundRegistry.GRANDFATHER.get();
            case CUSTOM_1 -> DGBSoundRegistry.CUSTOM_1.get();
            case CUSTOM_2 -> DGBSoundRegistry.CUSTOM_2.get();
            case CUSTOM_3 -> DGBSoundRegistry.CUSTOM_3.get();
            case DIGITAL_ALARM_1 -> DGBSoundRegistry.DIGITAL_ALARM_1.get();
            case DIGITAL_ALARM_2 -> DGBSoundRegistry.DIGITAL_ALARM_2.get();
            case DIGITAL_ALARM_3 -> DGBSoundRegistry.DIGITAL_ALARM_3.get();
            case DIGITAL_ALARM_4 -> DGBSoundRegistry.DIGITAL_ALARM_4.get();
        };
    }

    /**
     * Gets a Pair of floats representing the volume and pitch (in that order) settings for a given sound effect
     * @param soundType The chosen sound effect
     * @return A pair where the left value is volume, and the right value is pitch
     */
    public static Pair<Float, Float> getSoundSettings(DGBConfig.DaySoundType soundType) {
        // Config values are read on every call, so edited settings apply to the next sound played
        // without a reload. Each value is narrowed to float for playback.
        return switch (soundType) {
            case CLOCK ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.CLOCK_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.CLOCK_PITCH.get().floatValue());
            case GONG ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.GONG_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.GONG_PITCH.get().floatValue());
            case CRESCENDO ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.CRESCENDO_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.CRESCENDO_PITCH.get().floatValue());
            case GRANDFATHER ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.GRANDFATHER_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.GRANDFATHER_PITCH.get().floatValue());
            case CUSTOM_1 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.CUSTOM_1_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.CUSTOM_1_PITCH.get().floatValue());
            case CUSTOM_2 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.CUSTOM_2_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.CUSTOM_2_PITCH.get().floatValue());
            case CUSTOM_3 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.CUSTOM_3_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.CUSTOM_3_PITCH.get().floatValue());
            case DIGITAL_ALARM_1 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_1_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_1_PITCH.get().floatValue());
            case DIGITAL_ALARM_2 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_2_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_2_PITCH.get().floatValue());
            case DIGITAL_ALARM_3 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_3_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_3_PITCH.get().floatValue());
            case DIGITAL_ALARM_4 ->
                    Pair.of(DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_4_VOLUME.get().floatValue(), DGBConfig.CLIENT_AUDIO.DIGITAL_ALARM_4_PITCH.get().floatValue());
        };
    }

    /**
     * Determines and returns the current day's chosen sound effect
     * @param currentDay The current day as a long
     * @return The DaySoundType of the sound to play
     */
    public static DGBConfig.DaySoundType getSoundType(long currentDay) {
        // Example: countdown start 10. Day 7 gives 3 remaining and the normal day sound. Day 10
        // gives 0 and the day-zero sound. Day 12 gives -2 and the post-day-zero sound, unless
        // continuing after zero is set.
        if (DGBConfig.MECHANICS.ENABLE_COUNTDOWN.get()) {
            long countdownStart = DGBConfig.MECHANICS.COUNTDOWN_START_DAY.get();
            long daysRemaining = countdownStart - currentDay;
            boolean continueAfterZero = DGBConfig.MECHANICS.COUNTDOWN_CONTINUE_AFTER_ZERO.get();
            // When continuing after zero, negative remaining days fall through to the normal day
            // sound.
            if (!continueAfterZero && daysRemaining < 0) return DGBConfig.COMMON_AUDIO.POST_DAY_ZERO_SOUND_TYPE.get();
            if (daysRemaining == 0) return DGBConfig.COMMON_AUDIO.DAY_ZERO_SOUND_TYPE.get();
            else return DGBConfig.COMMON_AUDIO.DAY_SOUND_TYPE.get();
        }
        // With the countdown disabled, every day uses the normal day sound.
        return DGBConfig.COMMON_AUDIO.DAY_SOUND_TYPE.get();
    }
}
