// Stand-in for Minecraft's Font: a fixed-width font, 6 px per character and 9 px per line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int f_92710_ = 9;

    public int m_92852_(FormattedText text) { return width(text.getString()); }

    /** Width of a plain string in GUI pixels. */
    public int width(String text) { return text.length() * 6; }
}
