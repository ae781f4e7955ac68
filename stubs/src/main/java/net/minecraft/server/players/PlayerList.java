// Stand-in for Minecraft's PlayerList: the players logged in to the server and its operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<String> operators = new HashSet<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public boolean isOp(String name) { return operators.contains(name); }
    public void op(String name) { operators.add(name); }

    /**
     * Names match case-sensitively in this stub; Minecraft's lookup ignores case.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }
}
