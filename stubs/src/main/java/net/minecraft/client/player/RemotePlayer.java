// Stand-in for Minecraft's RemotePlayer: the client's copy of another player in its level.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class RemotePlayer extends Player {
    private final ServerPlayer serverCopy;

    public RemotePlayer(ClientLevel level, ServerPlayer serverCopy) {
        super(serverCopy.getName(), level);
        this.serverCopy = serverCopy;
        follow();
    }

    public ServerPlayer serverCopy() { return serverCopy; }

    /** The server keeps the other players' client copies in step with its own. */
    public void follow() { copyFrom(serverCopy); }

    @Override protected GameType gameType() { return serverCopy.f_8941_.m_9290_(); }
}
