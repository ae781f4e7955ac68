// Stand-in for Minecraft's Style: colour and bold/italic/underlined/strikethrough/obfuscated flags (null = unset).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    private final TextColor color;
    private final Boolean bold, italic, underlined, strikethrough, obfuscated;

    Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
        this.color = color; this.bold = bold; this.italic = italic;
        this.underlined = underlined; this.strikethrough = strikethrough; this.obfuscated = obfuscated;
    }

    public Style m_131136_(Boolean v) { return new Style(color, v, italic, underlined, strikethrough, obfuscated); }
    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }

    public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isObfuscated() { return obfuscated == Boolean.TRUE; }

    /** This style with the set fields of other laid over it. */
    Style merge(Style o) {
        return new Style(o.color != null ? o.color : color, o.bold != null ? o.bold : bold, o.italic != null ? o.italic : italic,
                o.underlined != null ? o.underlined : underlined, o.strikethrough != null ? o.strikethrough : strikethrough,
                o.obfuscated != null ? o.obfuscated : obfuscated);
    }

    /** A colour replaces the colour, a style code sets its flag, RESET clears everything. */
    Style apply(ChatFormatting f) {
        return switch (f) {
            case RESET -> f_131099_;
            case BOLD -> m_131136_(true);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            default -> m_131148_(TextColor.m_131270_(f));
        };
    }
}
