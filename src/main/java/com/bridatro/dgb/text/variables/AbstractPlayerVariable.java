/*
 * Adapts the level-based variable interface to variables computed from a single player. The final
 * Level overloads resolve a player and delegate to the Player overloads. Subclasses implement
 * those Player overloads, which must accept null.
 */
package com.bridatro.dgb.text.variables;

import com.bridatro.dgb.text.data.NumericData;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public abstract class AbstractPlayerVariable extends AbstractVariable {
    public abstract String getValue(@Nullable Player player);

    /**
     * The default of null means the variable has no numeric form.
     */
    @Nullable
    public NumericData getNumericData(@Nullable Player player) {
        return null;
    }

    @Override
    public final String getValue(Level level) {
        return getValue(getPlayerFromLevel(level));
    }

    @Override
    public final NumericData getNumericData(Level level) {
        return getNumericData(getPlayerFromLevel(level));
    }

    /**
     * When m_5776_ is true, the local player comes from ClientLogic. Otherwise the first entry of
     * m_6907_ is used, or null when that list is empty.
     */
    @Nullable
    protected Player getPlayerFromLevel(Level level) {
        if (level.m_5776_()) {
            return ClientLogic.getPlayer();
        }
        if (level.m_6907_().isEmpty()) {
            return null;
        }
        return level.m_6907_().get(0); // Heuristic: use the first player on the server.
    }

    /**
     * Keeping the Minecraft reference inside this client-only nested class means it is touched
     * only when the client branch runs.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientLogic {
        @Nullable
        public static Player getPlayer() {
            return Minecraft.m_91087_().f_91074_;
        }
    }
}
