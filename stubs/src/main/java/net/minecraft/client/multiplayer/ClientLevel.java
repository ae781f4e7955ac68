// Stand-in for Minecraft's ClientLevel: the client's copy of the world, kept in step with the server's.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    @Override
    public List<LocalPlayer> m_6907_() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? List.of() : List.of(player);
    }

    /** What the server sends the client every tick: time, weather and difficulty. */
    public void follow(Level server) {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
        raining = server.m_46471_();
        thundering = server.m_46470_();
        difficulty = server.m_46791_();
        spawnPos = server.m_220360_();
    }
}
