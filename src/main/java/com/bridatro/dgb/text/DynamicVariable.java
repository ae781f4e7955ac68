/*
 * Source of one placeholder's value: text for a level, optional numeric data (null by default),
 * event handling, and saving and loading its own state.
 */
package com.bridatro.dgb.text;

import com.bridatro.dgb.text.data.NumericData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public interface DynamicVariable {
    String getValue(Level level);

    default boolean isClientOnly() {
        return false;
    }

    default NumericData getNumericData(Level level) {
        return null;
    }

    void onEvent(Level level, DynamicVariableEvent event);

    CompoundTag save();
    void load(CompoundTag tag);

}
