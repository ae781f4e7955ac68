// Stand-in for Minecraft's Player: a living entity with a name, food, experience and a game mode.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected final String name;
    public int f_36078_;
    public float f_36080_;
    protected FoodData foodData = new FoodData();

    protected Player(String name, Level level) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)), level);
        this.name = name;
    }

    public String getName() { return name; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_7500_() { return gameType() == GameType.CREATIVE; }
    public boolean m_5833_() { return gameType() == GameType.SPECTATOR; }

    protected abstract GameType gameType();

    /** Shows a system message in this player's chat. */
    public void m_213846_(Component message) {
        System.out.println("[Chat " + name + "] " + message.getString().replaceAll("\u00a7.", ""));
    }

    /** A sound played by a player is heard by the others near it; no one else is near in this world. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** Copies the state that the game keeps in step between a player's server and client copies. */
    protected void copyFrom(Player other) {
        setPos(other.x, other.y, other.z);
        yRot = other.yRot;
        health = other.health;
        armor = other.armor;
        f_36078_ = other.f_36078_;
        f_36080_ = other.f_36080_;
        foodData = other.foodData.copy();
    }
}
