/*
 * Names the player's game type. Server players report their own type, while client players can
 * only be told apart as the CREATIVE or SPECTATOR type. The class keeps no state, so onEvent, save
 * and load do nothing, and save returns an empty tag.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.DynamicVariableEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class PlayerGameModeVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(Player player) {
        if (player == null) {
            return "N/A";
        }
        if (player instanceof ServerPlayer serverPlayer) {
            return serverPlayer.f_8941_.m_9290_().m_46405_();
        }
        // On the client, m_7500_ is checked before m_5833_, and a player for whom neither holds
        // gets N/A (Client).
        if (player.m_7500_()) {
            return GameType.CREATIVE.m_46405_();
        }
        if (player.m_5833_()) {
            return GameType.SPECTATOR.m_46405_();
        }
        return "N/A (Client)";
    }

    @Override
    public void onEvent(Level level, DynamicVariableEvent event) {}

    @Override public CompoundTag save() { return new CompoundTag(); }

    @Override public void load(CompoundTag tag) {}
}
