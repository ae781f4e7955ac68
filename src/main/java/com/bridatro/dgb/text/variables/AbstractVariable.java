/*
 * Supplies default behaviour for dynamic variables: N/A as text, no event handling and an empty
 * saved state. getCalendar chooses the calendar source by side. It reads the client data when
 * m_5776_ is true and the level's DGBLevelData on a ServerLevel.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.text.DynamicVariable;
import com.bridatro.dgb.text.DynamicVariableEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AbstractVariable implements DynamicVariable {
    @Override
    public String getValue(Level level) {
        return "N/A";
    }

    protected Calendar getCalendar(Level level) {
        if (level.m_5776_()) {
            return DGBClient.getInstance().getClientData().getCalendar();
        } else if (level instanceof ServerLevel serverLevel) {
            return DGBLevelData.get(serverLevel).getCalendar();
        }
        // Any other kind of level gives null, which the calendar variables check before use.
        return null;
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {}

    @Override
    public CompoundTag save() {
        return new CompoundTag();
    }

    @Override
    public void load(CompoundTag tag) {}
}
