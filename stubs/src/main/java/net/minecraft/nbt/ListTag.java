// Stand-in for Minecraft's ListTag: an NBT list whose elements all have one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * set(int, Tag) is not overridden, so AbstractList makes it throw UnsupportedOperationException,
 * while Minecraft's ListTag replaces the element.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type; // 0 while empty

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    @Override public void add(int i, Tag tag) {
        if (type != 0 && tag.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
        list.add(i, tag);
    }

    @Override public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = 0;
        return t;
    }

    public byte getElementType() { return type; }

    /** The string at index i, or "" when out of range or not a string. */
    public String m_128778_(int i) {
        return i >= 0 && i < size() && get(i) instanceof StringTag s ? s.m_7916_() : "";
    }

    @Override public byte getId() { return 9; }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override public String m_7916_() { return toString(); }
    @Override public String toString() { return list.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }
}
