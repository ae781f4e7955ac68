// Stand-in for Minecraft's DimensionDataStorage: saved data kept as gzip NBT files in <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = new File(dir, name + ".dat");
            try {
                // Hands over the file's data tag without the data-version upgrade Minecraft
                // applies when it loads.
                data = file.exists() ? loader.apply(NbtIo.readCompressed(file).m_128469_("data")) : factory.get();
            } catch (IOException e) {
                // A failed read throws here; Minecraft logs the error and falls back to a new
                // instance from the factory.
                throw new UncheckedIOException(e);
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() throws IOException {
        dir.mkdirs();
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            root.m_128405_("DataVersion", 3465);
            NbtIo.writeCompressed(root, new File(dir, e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
