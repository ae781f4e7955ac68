// Stand-in for Minecraft's ServerPlayer: a logged-in player on the server, with its stats and respawn point.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(name, level);
        this.server = server;
        BlockPos spawn = level.m_220360_();
        setPos(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
    }

    @Override public MinecraftServer m_20194_() { return server; }
    @Override protected GameType gameType() { return f_8941_.gameType; }
    public ServerStatsCounter m_8951_() { return stats; }
    public BlockPos m_8961_() { return respawnPosition; }

    public void setGameMode(GameType type) { f_8941_.gameType = type; }
    public void setRespawnPosition(BlockPos pos) { respawnPosition = pos; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(m_21233_(), health)); }

    /** Moves on foot to a new position, counting the distance walked in centimetres. */
    public void walkTo(double nx, double ny, double nz) {
        double dx = nx - x, dy = ny - y, dz = nz - z;
        stats.increment(Stats.f_12988_, Stats.f_12994_, (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz) * 100));
        setPos(nx, ny, nz);
    }

    /** Adds experience levels or points; a level takes 2*level+7 points below level 16, as in survival. */
    public void giveExperience(int amount, boolean levels) {
        if (levels) {
            f_36078_ = Math.max(0, f_36078_ + amount);
            return;
        }
        float points = f_36080_ * (2 * f_36078_ + 7) + amount;
        while (points >= 2 * f_36078_ + 7) {
            points -= 2 * f_36078_ + 7;
            f_36078_++;
        }
        f_36080_ = points / (2 * f_36078_ + 7);
    }

    /** Back at the respawn point (or the world spawn) with full health and food after a death. */
    public void respawn() {
        BlockPos pos = respawnPosition != null ? respawnPosition : level.m_220360_();
        setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        health = m_21233_();
        foodData = new net.minecraft.world.food.FoodData();
    }
}
