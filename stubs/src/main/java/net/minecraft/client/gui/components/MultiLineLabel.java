// Stand-in for Minecraft's MultiLineLabel: text word-wrapped to a width and drawn one centred line at a time.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public interface MultiLineLabel {
    MultiLineLabel f_94331_ = new Lines(null, List.of());

    int m_5770_();

    int m_6514_(GuiGraphics graphics, int x, int y, int lineHeight, int color);

    /** Wraps at spaces so each line fits maxWidth; a word too long alone is cut between characters. */
    static MultiLineLabel m_94341_(Font font, FormattedText text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        // Wraps the plain string, so colours and styles in the text are lost when drawn, whereas
        // Minecraft's label splits the styled text and keeps each part's style.
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (font.width(joined) <= maxWidth) { line = joined; continue; }
                if (!line.isEmpty()) lines.add(line);
                line = word;
                while (line.length() > 1 && font.width(line) > maxWidth) {
                    int n = line.length() - 1;
                    while (n > 1 && font.width(line.substring(0, n)) > maxWidth) n--;
                    lines.add(line.substring(0, n));
                    line = line.substring(n);
                }
            }
            lines.add(line);
        }
        return new Lines(font, List.copyOf(lines));
    }

    record Lines(Font font, List<String> lines) implements MultiLineLabel {
        @Override public int m_5770_() { return lines.size(); }

        @Override public int m_6514_(GuiGraphics graphics, int x, int y, int lineHeight, int color) {
            for (String line : lines) {
                graphics.m_280614_(font, Component.m_237113_(line), x - font.width(line) / 2, y, color, true);
                y += lineHeight;
            }
            return y;
        }
    }
}
