// Stand-in for Minecraft's NumericTag: an NBT tag holding a number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    public int m_7047_() { return getAsNumber().intValue(); }
    public long m_7046_() { return getAsNumber().longValue(); }
    @Override public String m_7916_() { return getAsNumber().toString(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
}
