// Stand-in for Minecraft's TextColor: an RGB text colour, optionally named after a ChatFormatting colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }

    /** The colour of a formatting code, or null when it is not a colour. */
    public static TextColor m_131270_(ChatFormatting f) { return f.isColor() ? new TextColor(f.getColor(), f.getName()) : null; }

    public int m_131265_() { return value; }

    /** Parses "#RRGGBB" or a colour name such as "red"; null when unknown. */
    public static TextColor parse(String s) {
        if (s.startsWith("#")) {
            try { return new TextColor(Integer.parseInt(s.substring(1), 16), null); } catch (NumberFormatException e) { return null; }
        }
        for (ChatFormatting f : ChatFormatting.values()) if (f.isColor() && f.getName().equals(s)) return m_131270_(f);
        return null;
    }

    @Override public boolean equals(Object o) { return o instanceof TextColor c && c.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return name != null ? name : String.format("#%06X", value); }
}
