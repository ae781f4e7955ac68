/*
 * Formats the Direction the player returns as a translated name plus a one-letter short form,
 * through the format key dgb.text.direction.format; a null player gives N/A.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class PlayerDirectionVariable extends AbstractPlayerVariable {
    @Override
    public String getValue(Player player) {
        if (player == null) return "N/A";
        Direction direction = player.m_6350_();
        // NORTH gives the short form N and the key dgb.text.direction.north; underscores are
        // removed from the lowercased name before it is appended.
        String shortDir = direction.name().substring(0, 1);
        String fullDirKey = "dgb.text.direction." + direction.name().toLowerCase().replace("_", "");
        return Component.m_237110_("dgb.text.direction.format", Component.m_237115_(fullDirKey), shortDir).getString();
    }
}
