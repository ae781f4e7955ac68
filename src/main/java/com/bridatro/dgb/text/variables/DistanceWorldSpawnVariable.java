/*
 * Reports the distance from a player to the position that m_220360_ returns for the player's
 * level. The constructor flag fixes whether that distance is full or horizontal.
 */
package com.bridatro.dgb.text.variables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class DistanceWorldSpawnVariable extends AbstractDistanceVariable {
    private final boolean useXZ;

    public DistanceWorldSpawnVariable(boolean useXZ) {
        this.useXZ = useXZ;
    }

    @Override
    protected BlockPos getTargetPos(Player player) {
        return player.m_9236_().m_220360_();
    }

    @Override
    public String getValue(@Nullable Player player) {
        return getValue(player, this.useXZ);
    }
}
