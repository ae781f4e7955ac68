/*
 * Turns the distance between a player and a block chosen by a subclass into localized text. A
 * missing player or a missing target yields N/A. Otherwise the distance is rounded to whole blocks
 * and passed to the dgb.text.distance.blocks translation. The two-argument form lets subclasses
 * choose between the full distance and a horizontal one.
 */
package com.bridatro.dgb.text.variables;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractDistanceVariable extends AbstractPlayerVariable {
    protected abstract BlockPos getTargetPos(Player player);

    @Override
    public String getValue(@Nullable Player player) {
        if (player == null) return "N/A";
        BlockPos targetPos = getTargetPos(player);
        if (targetPos == null) return "N/A";
        double distanceSq = player.m_20238_(Vec3.m_82512_(targetPos));
        // %.0f rounds half up, so a distance of 12.5 prints as 13.
        String distance = String.format("%.0f",  Math.sqrt(distanceSq));
        return Component.m_237110_("dgb.text.distance.blocks", distance).getString();
    }

    public String getValue(@Nullable Player player, boolean useXZ) {
        if (player == null) return "N/A";
        BlockPos targetPos = getTargetPos(player);
        if (targetPos == null) return "N/A";
        String distance;

        if (useXZ) {
            // Horizontal distance to the block centre only, ignoring height
            double dx = player.m_20185_() - (targetPos.m_123341_() + 0.5);
            double dz = player.m_20189_() - (targetPos.m_123343_() + 0.5);
            // For example, dx 3 and dz 4 give 5, whatever the height difference between player and
            // block.
            distance = String.format("%.0f", Math.sqrt(dx * dx + dz * dz));
        } else {
            double distanceSq = player.m_20238_(Vec3.m_82512_(targetPos));
            distance = String.format("%.0f", Math.sqrt(distanceSq));
        }
        return Component.m_237110_("dgb.text.distance.blocks", distance).getString();
    }
}
