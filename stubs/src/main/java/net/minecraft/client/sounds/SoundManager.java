// Stand-in for Minecraft's sound system: resolves a sound event through assets/<ns>/sounds.json and reports what plays.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundManager {
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    /**
     * Only prints a line, and reads each namespace's sounds.json on first use, whereas Minecraft
     * loads sound definitions at resource reload and plays audio through its sound engine.
     */
    public void play(SoundEvent sound, float volume, float pitch) {
        ResourceLocation id = sound.m_11660_();
        JsonObject entry = sounds(id.m_135827_()).getAsJsonObject(id.m_135815_());
        if (entry == null) {
            System.out.println("[WARN] Unable to play unknown soundEvent: " + id);
            return;
        }
        for (JsonElement element : entry.getAsJsonArray("sounds")) {
            ResourceLocation file = new ResourceLocation(element.isJsonObject() ? element.getAsJsonObject().get("name").getAsString() : element.getAsString());
            String path = "assets/" + file.m_135827_() + "/sounds/" + file.m_135815_() + ".ogg";
            if (SoundManager.class.getClassLoader().getResource(path) == null) {
                System.out.println("[WARN] File " + file.m_135827_() + ":sounds/" + file.m_135815_() + ".ogg does not exist, cannot add it to event " + id);
                return;
            }
        }
        System.out.println(String.format(Locale.ROOT, "[Sound] %s volume=%.1f pitch=%.1f", id, volume, pitch));
    }

    private JsonObject sounds(String namespace) {
        return soundsJson.computeIfAbsent(namespace, ns -> {
            try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + ns + "/sounds.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                System.out.println("[WARN] Invalid sounds.json in namespace " + ns + ": " + e.getMessage());
                return new JsonObject();
            }
        });
    }
}
