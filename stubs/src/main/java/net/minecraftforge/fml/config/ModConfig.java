// Stand-in for Forge's ModConfig: one registered config file (type, spec, owning mod, file name).
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    Path file;      // set once loaded
    String content; // file text as last read or written

    /** Registers itself with ConfigTracker. */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        ConfigTracker.INSTANCE.track(this);
    }

    public Type getType() { return type; }
    public String getModId() { return modId; }
    public String getFileName() { return fileName; }
    public ForgeConfigSpec getSpec() { return spec; }
}
