// Stand-in for Minecraft's AbstractClientPlayer: the client's copy of a player, kept in step with the server's.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
    private final ServerPlayer serverCopy;

    protected AbstractClientPlayer(ClientLevel level, ServerPlayer serverCopy) {
        super(serverCopy.getName(), level);
        this.serverCopy = serverCopy;
        follow();
    }

    public ServerPlayer serverCopy() { return serverCopy; }

    /** The server keeps the client's copy in step with its own. */
    public void follow() { copyFrom(serverCopy); }

    @Override protected GameType gameType() { return serverCopy.f_8941_.m_9290_(); }
}
