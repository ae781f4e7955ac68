// Stand-in for Minecraft's Language: en_us translations from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
    private static final Logger LOGGER = LoggerFactory.getLogger(Language.class);
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The translation of key, or the key itself when there is none. */
    public String get(String key) { return table.getOrDefault(key, key); }

    public boolean has(String key) { return table.containsKey(key); }

    private Language() {
        ClassLoader cl = Language.class.getClassLoader();
        Set<String> seen = new HashSet<>();
        for (String root : new String[]{"assets", "assets/"}) {
            try {
                for (URL url : Collections.list(cl.getResources(root))) {
                    if (url.getProtocol().equals("file")) {
                        File[] dirs = new File(url.toURI()).listFiles(File::isDirectory);
                        if (dirs == null) continue;
                        Arrays.sort(dirs);
                        for (File d : dirs) {
                            File f = new File(d, "lang/en_us.json");
                            if (f.isFile()) load(f.getPath(), () -> new java.io.FileInputStream(f), seen);
                        }
                    } else if (url.getProtocol().equals("jar")) {
                        JarURLConnection conn = (JarURLConnection) url.openConnection();
                        conn.setUseCaches(false);
                        try (JarFile jar = conn.getJarFile()) {
                            for (JarEntry e : Collections.list(jar.entries()))
                                if (e.getName().matches("assets/[^/]+/lang/en_us\\.json"))
                                    load(jar.getName() + "!/" + e.getName(), () -> jar.getInputStream(e), seen);
                        }
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("Couldn't list language files under {}", root, e);
            }
        }
    }

    private void load(String id, Callable<InputStream> open, Set<String> seen) {
        if (!seen.add(id)) return;
        try (InputStream in = open.call()) {
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Values are kept verbatim; Minecraft's loader rewrites %d and %f style codes to %s.
            for (Map.Entry<String, JsonElement> e : o.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
        } catch (Exception e) {
            LOGGER.warn("Couldn't read strings from {}", id, e);
        }
    }
}
