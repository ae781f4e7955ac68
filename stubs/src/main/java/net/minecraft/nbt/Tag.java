// Stand-in for Minecraft's Tag: one NBT value with a type id and a binary payload.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** Type id: 3 int, 4 long, 8 string, 9 list, 10 compound. */
    byte getId();

    /** Writes the payload only (no type byte or name). */
    void write(DataOutput out) throws IOException;

    default String m_7916_() { return toString(); }
}
