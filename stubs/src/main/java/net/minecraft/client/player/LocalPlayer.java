// Stand-in for Minecraft's LocalPlayer: the client's copy of the player it controls; plays sounds to the listener.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, ServerPlayer serverCopy) {
        super(level, serverCopy);
    }

    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        Minecraft.m_91087_().getSoundManager().play(sound, volume, pitch);
    }
}
