/*
 * Reports the horizontal distance to the position that m_8961_ returns on a ServerPlayer. Any
 * other player has no target and gets N/A from the base class.
 */
package com.bridatro.dgb.text.variables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class DistanceBedSpawnVariable extends AbstractDistanceVariable {
    @Override
    protected BlockPos getTargetPos(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            return serverPlayer.m_8961_();
        }
        return null;
    }

    @Override
    public String getValue(@Nullable Player player) {
        // A ServerPlayer without such a position gets the text N/A (No Bed) instead of the plain
        // N/A.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.m_8961_() == null) {
            return "N/A (No Bed)";
        }
        return getValue(player, true);
    }
}
