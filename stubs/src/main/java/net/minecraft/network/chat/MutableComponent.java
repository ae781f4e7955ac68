// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String text;   // literal text, or null for a translation
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.apply(f); return this; }
    public MutableComponent m_130948_(Style s) { style = style.merge(s); return this; }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }

    /** Literal text, or the translation with %s / %1$s filled in (%% is a percent sign); a bad format shows as is. */
    @Override public String getContents() {
        if (text != null) return text;
        String format = Language.getInstance().get(key);
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String conv = m.group(2);
            String rep;
            if (conv.equals("%") && m.group(1) == null) rep = "%";
            else if (conv.equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i < 0 || i >= args.length) return format;
                rep = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            } else return format;
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
