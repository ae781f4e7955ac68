// Stand-in for Forge's ModLoadingContext: lets the active mod register its config files.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return FMLJavaModLoadingContext.get().modId(); }

    /** The new ModConfig is handed to ConfigTracker, which loads it later. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        new ModConfig(type, spec, getActiveNamespace(), fileName);
    }
}
