// Stand-in for Forge's PacketDistributor: which players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Only PLAYER and ALL exist in this stub; Forge also offers targets such as SERVER, DIMENSION,
 * NEAR and TRACKING_ENTITY.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((server, player) -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((server, none) -> List.copyOf(server.m_6846_().m_11314_()));

    private final java.util.function.BiFunction<MinecraftServer, Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(java.util.function.BiFunction<MinecraftServer, Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(server -> targets.apply(server, argument));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {
        private final Function<MinecraftServer, List<ServerPlayer>> players;

        PacketTarget(Function<MinecraftServer, List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return players.apply(ServerLifecycleHooks.getCurrentServer());
        }
    }
}
