// Stand-in for Minecraft's Entity: something with a position, a facing and a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final UUID uuid;
    protected Level level;
    protected double x, y, z;
    protected float yRot;

    protected Entity(UUID uuid, Level level) {
        this.uuid = uuid;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    /**
     * Always null in this stub; Minecraft returns the level's server, which is null only on the
     * client.
     */
    public MinecraftServer m_20194_() { return null; }

    public double m_20238_(Vec3 target) {
        double dx = x - target.f_82479_, dy = y - target.f_82480_, dz = z - target.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
