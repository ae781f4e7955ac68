// Stand-in for Minecraft's LivingEntity: an entity with health and armour.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected float health = 20.0F;
    protected int armor;

    protected LivingEntity(UUID uuid, Level level) {
        super(uuid, level);
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return 20.0F; }
    public int m_21230_() { return armor; }
}
