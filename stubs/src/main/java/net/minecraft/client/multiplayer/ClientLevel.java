// Stand-in for Minecraft's ClientLevel: the client's copy of the world and its players, kept in step with the server's.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<RemotePlayer> others = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) players.add(player);
        players.addAll(others);
        return players;
    }

    /** What the server sends the client every tick: time, weather, difficulty and the other players in this dimension. */
    public void follow(Level server) {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
        raining = server.m_46471_();
        thundering = server.m_46470_();
        difficulty = server.m_46791_();
        spawnPos = server.m_220360_();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        others.clear();
        for (Player p : server.m_6907_()) {
            if (local == null || p != local.serverCopy()) others.add(new RemotePlayer(this, (ServerPlayer) p));
        }
    }
}
