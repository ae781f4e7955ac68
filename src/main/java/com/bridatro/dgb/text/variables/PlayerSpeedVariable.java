/*
 * Estimates speed as the distance between the player's current position and a stored sample,
 * divided by the seconds between them, and formats it through dgb.text.speed.format. The sample
 * and its time are kept per instance, not per player.
 */
package com.bridatro.dgb.text.variables;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class PlayerSpeedVariable extends AbstractPlayerVariable {
    private Vec3 lastPos = Vec3.f_82478_;
    /**
     * Zero means no sample has been taken yet. The first call with a player stores a sample and
     * reports 0.0, while a null player reports 0.0 without storing one.
     */
    private long lastLogTime = 0;

    @Override
    public String getValue(Player player) {
        if (player == null || lastLogTime == 0) {
            if (player != null) { lastPos = player.m_20182_(); lastLogTime = System.currentTimeMillis(); }
            return Component.m_237110_("dgb.text.speed.format", "0.0").getString();
        }
        long currentTime = System.currentTimeMillis();
        double timeDiff = (currentTime - lastLogTime) / 1000.0;
        // Within half a second, report speed from the last sample without moving it; within the
        // same millisecond it reports 0.0, as the first call does.
        if (timeDiff < 0.5) {
            double speed = timeDiff > 0 ? lastPos.m_82554_(player.m_20182_()) / timeDiff : 0.0;
            return Component.m_237110_("dgb.text.speed.format", String.format("%.1f", speed)).getString();
        }
        Vec3 currentPos = player.m_20182_();
        double distance = currentPos.m_82554_(lastPos);
        double speed = distance / timeDiff;
        lastPos = currentPos;
        lastLogTime = currentTime;
        return Component.m_237110_("dgb.text.speed.format", String.format("%.1f", speed)).getString();
    }
}
