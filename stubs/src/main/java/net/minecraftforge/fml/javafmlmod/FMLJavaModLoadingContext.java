// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod being constructed its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;
    private final String modId;
    private final IEventBus modBus;

    private FMLJavaModLoadingContext(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    /** Called by the launcher before it constructs the mod's class. */
    public static void begin(String modId, IEventBus modBus) {
        active = new FMLJavaModLoadingContext(modId, modBus);
    }

    public static FMLJavaModLoadingContext get() {
        if (active == null) throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    public IEventBus getModEventBus() { return modBus; }

    public String modId() { return modId; }
}
