// Stand-in for Minecraft's ChatFormatting: the 16 text colours and the style codes.
package net.minecraft;

public enum ChatFormatting {
    BLACK(0x000000), DARK_BLUE(0x0000AA), DARK_GREEN(0x00AA00), DARK_AQUA(0x00AAAA), DARK_RED(0xAA0000),
    DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55),
    AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    OBFUSCATED(null), BOLD(null), STRIKETHROUGH(null), UNDERLINE(null), ITALIC(null), RESET(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    /** The RGB of a colour, null for the style codes. */
    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }

    /** Lower-case name as used in JSON text, e.g. "dark_red". */
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
