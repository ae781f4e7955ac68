/*
 * Registers five sound events under the dgb namespace through one deferred register, whose entries
 * are created only once register attaches it to the mod event bus.
 */
package com.bridatro.dgb.client.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DbgSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dgb");
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The supplier runs later, at registration time, and builds each event from the location
        // dgb:name.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("dgb", name)));
    }
    public static final RegistryObject<SoundEvent> GRANDFATHER = registerSoundEvent("grandfather");
    public static final RegistryObject<SoundEvent> CLOCK = registerSoundEvent("clock");
    public static final RegistryObject<SoundEvent> GONG = registerSoundEvent("gong");
    public static final RegistryObject<SoundEvent> CRESCENDO = registerSoundEvent("crescendo");
    public static final RegistryObject<SoundEvent> CUSTOM = registerSoundEvent("custom");
    /**
     * This must be called with the mod event bus during setup; until then the RegistryObject
     * fields cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
