/*
 * Reads the block and sky light layers at the block position the player returns, and formats both
 * numbers through the dgb.text.lightlevel.format key, block light first; a null player gives N/A.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;

public class PlayerLightLevelVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(Player player) {
        if (player == null) return "N/A";
        int blockLight = player.m_9236_().m_5518_().m_75814_(LightLayer.BLOCK).m_7768_(player.m_20183_());
        int skyLight = player.m_9236_().m_5518_().m_75814_(LightLayer.SKY).m_7768_(player.m_20183_());
        return Component.m_237110_("dgb.text.lightlevel.format", blockLight, skyLight).getString();
    }
}
