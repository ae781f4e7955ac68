// Stand-in for Minecraft's Component: styled chat text (literal or translated) with appended siblings.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mojang.brigadier.Message;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

public interface Component extends Message, FormattedText {
    Style getStyle();

    /** The components appended after this one's own contents. */
    List<Component> getSiblings();

    /** This component's own text, without siblings (translations resolved). */
    String getContents();

    /** The contents followed by the siblings' text. */
    @Override default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** Reads components from JSON text. */
    class Serializer {
        private static final TypeAdapter<JsonElement> ADAPTER = new Gson().getAdapter(JsonElement.class);

        /** Parses strict JSON; null for a JSON null, JsonParseException when malformed or not a component. */
        public static MutableComponent m_130701_(String json) {
            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                JsonElement e = ADAPTER.read(reader);
                if (reader.peek() != JsonToken.END_DOCUMENT) throw new JsonSyntaxException("Trailing data after the component");
                return e.isJsonNull() ? null : parse(e);
            } catch (IOException | IllegalStateException | ClassCastException | UnsupportedOperationException e) {
                throw new JsonSyntaxException(e);
            }
        }

        private static MutableComponent parse(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement x : e.getAsJsonArray()) {
                    if (first == null) first = parse(x);
                    else first.m_7220_(parse(x));
                }
                if (first == null) throw new JsonParseException("Unexpected empty array of components");
                return first;
            }
            if (!e.isJsonObject()) throw new JsonParseException("Don't know how to turn " + e + " into a Component");
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) c = m_237113_(o.get("text").getAsString());
            else if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = parse(with.get(i));
                c = m_237110_(o.get("translate").getAsString(), args);
            } else throw new JsonParseException("Don't know how to turn " + e + " into a Component");
            if (o.has("extra")) {
                JsonArray extra = o.getAsJsonArray("extra");
                if (extra.isEmpty()) throw new JsonParseException("Unexpected empty array of components");
                for (JsonElement x : extra) c.m_7220_(parse(x));
            }
            c.m_130948_(new Style(o.has("color") ? TextColor.parse(o.get("color").getAsString()) : null,
                    flag(o, "bold"), flag(o, "italic"), flag(o, "underlined"), flag(o, "strikethrough"), flag(o, "obfuscated")));
            return c;
        }

        private static Boolean flag(JsonObject o, String name) { return o.has(name) ? o.get(name).getAsBoolean() : null; }
    }
}
