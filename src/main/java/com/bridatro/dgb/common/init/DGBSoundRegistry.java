/*
 * Registers the mod's day sounds with Forge through a deferred register and maps each configured
 * sound type to its configured delay in ticks. The register method attaches the queued entries to
 * an event bus, and DayChangeHandler uses the delay to schedule the counter after an artificial
 * change.
 */
package com.bridatro.dgb.common.init;

import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DGBSoundRegistry {

    /**
     * Static fields initialize top to bottom, so this register must stay declared above the sound
     * fields that call registerSoundEvent, or they would see it as null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dgb");

    // Register each sound event individually.
    public static final RegistryObject<SoundEvent> GRANDFATHER = registerSoundEvent("grandfather");
    public static final RegistryObject<SoundEvent> CLOCK = registerSoundEvent("clock");
    public static final RegistryObject<SoundEvent> GONG = registerSoundEvent("gong");
    public static final RegistryObject<SoundEvent> CRESCENDO = registerSoundEvent("crescendo");
    public static final RegistryObject<SoundEvent> CUSTOM_1 = registerSoundEvent("custom_1");
    public static final RegistryObject<SoundEvent> CUSTOM_2 = registerSoundEvent("custom_2");
    public static final RegistryObject<SoundEvent> CUSTOM_3 = registerSoundEvent("custom_3");
    public static final RegistryObject<SoundEvent> DIGITAL_ALARM_1 = registerSoundEvent("digital_alarm_1");
    public static final RegistryObject<SoundEvent> DIGITAL_ALARM_2 = registerSoundEvent("digital_alarm_2");
    public static final RegistryObject<SoundEvent> DIGITAL_ALARM_3 = registerSoundEvent("digital_alarm_3");
    public static final RegistryObject<SoundEvent> DIGITAL_ALARM_4 = registerSoundEvent("digital_alarm_4");

    /**
     * The registry name and the sound location share one path, so "gong" becomes dgb:gong for
     * both; the supplier builds the SoundEvent only when the registry runs it.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("dgb", name)));
    }

    /**
     * Until this attaches the deferred register to the bus and registration runs, the
     * RegistryObject fields above hold no value.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }

    /**
     * Retrieves the configured notification delay in ticks for a given sound type.
     * @param soundType The sound type from the configuration.
     * @return The delay in game ticks.
     */
    public static int getDelayTicksForSoundType(DGBConfig.DaySoundType soundType) {
        // The switch expression has no default, so a new DaySoundType constant without a case
        // fails to compile, and a null soundType throws NullPointerException.
        return switch (soundType) {
            // Delays are game ticks at 20 per second, so a configured value of 40 shows the
            // counter about two seconds after the sound starts.
            case GRANDFATHER -> DGBConfig.COMMON_AUDIO.GRANDFATHER_SOUND_DELAY.get();
            case CLOCK -> DGBConfig.COMMON_AUDIO.CLOCK_SOUND_DELAY.get();
            case GONG -> DGBConfig.COMMON_AUDIO.GONG_SOUND_DELAY.get();
            case CRESCENDO -> DGBConfig.COMMON_AUDIO.CRESCENDO_SOUND_DELAY.get();
            case CUSTOM_1 -> DGBConfig.COMMON_AUDIO.CUSTOM_1_SOUND_DELAY.get();
            case CUSTOM_2 -> DGBConfig.COMMON_AUDIO.CUSTOM_2_SOUND_DELAY.get();
            case CUSTOM_3 -> DGBConfig.COMMON_AUDIO.CUSTOM_3_SOUND_DELAY.get();
            case DIGITAL_ALARM_1 -> DGBConfig.COMMON_AUDIO.DIGITAL_ALARM_1_SOUND_DELAY.get();
            case DIGITAL_ALARM_2 -> DGBConfig.COMMON_AUDIO.DIGITAL_ALARM_2_SOUND_DELAY.get();
            case DIGITAL_ALARM_3 -> DGBConfig.COMMON_AUDIO.DIGITAL_ALARM_3_SOUND_DELAY.get();
            case DIGITAL_ALARM_4 -> DGBConfig.COMMON_AUDIO.DIGITAL_ALARM_4_SOUND_DELAY.get();
        };
    }
}
