// Stand-in for Minecraft's LocalPlayer: the client's copy of the player it controls; plays sounds to the listener.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    private final ServerPlayer serverCopy;

    public LocalPlayer(ClientLevel level, ServerPlayer serverCopy) {
        super(serverCopy.getName(), level);
        this.serverCopy = serverCopy;
        follow();
    }

    public ServerPlayer serverCopy() { return serverCopy; }

    /** The server keeps the client's player in step with its own copy. */
    public void follow() { copyFrom(serverCopy); }

    @Override protected GameType gameType() { return serverCopy.f_8941_.m_9290_(); }

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().getSoundManager().play(sound, volume, pitch);
    }
}
