// Stand-in for Minecraft's RemotePlayer: the client's copy of another player in its level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, ServerPlayer serverCopy) {
        super(level, serverCopy);
    }
}
