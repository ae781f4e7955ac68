// Stand-in for Forge's ConfigTracker: loads registered config files from disk and reloads them when edited.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.io.ParsingException;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private static final Logger LOGGER = LoggerFactory.getLogger("ConfigTracker");
    private final EnumMap<ModConfig.Type, List<ModConfig>> configs = new EnumMap<>(ModConfig.Type.class);

    void track(ModConfig config) {
        configs.computeIfAbsent(config.getType(), t -> new ArrayList<>()).add(config);
    }

    public List<ModConfig> configs(ModConfig.Type type) {
        return List.copyOf(configs.getOrDefault(type, List.of()));
    }

    /** Loads each config of this type from configDir/fileName, then posts ModConfigEvent.Loading on modBus. */
    public void loadConfigs(ModConfig.Type type, Path configDir, IEventBus modBus) {
        for (ModConfig c : configs(type)) {
            c.file = configDir.resolve(c.getFileName());
            read(c, false);
            modBus.post(new ModConfigEvent.Loading(c));
        }
    }

    /** Re-reads every loaded config whose file changed since last read or written; posts ModConfigEvent.Reloading. */
    public void reloadChanged(IEventBus modBus) {
        for (List<ModConfig> list : configs.values()) {
            for (ModConfig c : List.copyOf(list)) {
                if (c.file == null || Objects.equals(text(c.file), c.content)) continue;
                if (read(c, true)) modBus.post(new ModConfigEvent.Reloading(c));
            }
        }
    }

    /** Applies the file to the spec (a missing file gets the defaults), writing back corrections. False if unreadable on reload. */
    private boolean read(ModConfig c, boolean reload) {
        String text = text(c.file), out;
        try {
            out = c.getSpec().apply(text, c.getFileName());
        } catch (ParsingException e) {
            LOGGER.error("Failed to parse config file {}: {}", c.file, e.getMessage());
            if (reload) {
                c.content = text;
                return false;
            }
            out = c.getSpec().apply(null, c.getFileName());
        }
        if (out != null) {
            try {
                Files.createDirectories(c.file.toAbsolutePath().getParent());
                Files.writeString(c.file, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            text = out;
        }
        c.content = text;
        return true;
    }

    private static String text(Path file) {
        try {
            return Files.exists(file) ? Files.readString(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
