/*
 * Listens to server-side game events for the "dgb" mod and passes them on to the day logic, the
 * dynamic text variables and the clients. The end of each server tick drives one shared
 * DayChangeCoordinator on the level looked up with Level.f_46428_ and, every 100 ticks, updates
 * biome tracking for all online players. Deaths, logins and logouts are given to every registered
 * dynamic variable as events. A login also sends the joining player the current day state, the
 * dynamic variables and the custom variables, in that order.
 */
package com.bridatro.dgb.common.network;

import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.logic.DayChangeCoordinator;
import com.bridatro.dgb.common.logic.TimeChangeType;
import com.bridatro.dgb.common.network.packets.S2CSyncStateMessage;
import com.bridatro.dgb.common.network.packets.SyncCustomVariablesMessage;
import com.bridatro.dgb.common.network.packets.SyncDynamicVariablesMessage;
import com.bridatro.dgb.config.DGBConfig;
import com.bridatro.dgb.text.DynamicTextRegistry;
import com.bridatro.dgb.text.DynamicVariable;
import com.bridatro.dgb.text.DynamicVariableEvent;
import com.bridatro.dgb.text.managers.CustomVariableManager;
import com.bridatro.dgb.text.variables.PlayerBiomesVisitedVariable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "dgb")
public class NetworkEvents {
    /**
     * One coordinator for the whole server; its tracking fields live in memory here, while the day
     * count itself is read from and written to DGBLevelData.
     */
    private static final DayChangeCoordinator COORDINATOR = new DayChangeCoordinator();

    /**
     * Gives other code the same instance the tick updates, so an artificial day change also resets
     * the tracking that the tick uses.
     */
    public static DayChangeCoordinator getDayChangeCoordinator() { return COORDINATOR; }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Tick events come in START and END phases; handling only END runs the coordinator once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel level = event.getServer().m_129880_(Level.f_46428_);
        if (level != null) {
            COORDINATOR.update(level);
        }

        // Periodic biome tracking (every 100 ticks)
        tickCounter++;
        // Counts server ticks and keeps counting even when the level lookup returned null.
        if (tickCounter >= 100) {
            tickCounter = 0;

            // Track biomes for all players
            DynamicVariable var = DynamicTextRegistry.getVariable("player.biomes_visited").orElse(null);
            // If the variable is missing or of another type, tracking is skipped without error.
            if (var instanceof PlayerBiomesVisitedVariable biomeVar) {
                for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                    biomeVar.trackPlayerBiome(player);
                }
            }
        }
    }

    /**
     * Static, so shared by all calls; reset to 0 each time it reaches 100.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Only player deaths are handled; other living deaths return at once.
        if (!(event.getEntity() instanceof Player player)) return;
        // onEvent needs a ServerLevel, so deaths in any other level type fire nothing.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Fire PLAYER_DEATH event
        DynamicTextRegistry.getVariables().values().forEach(v ->
            v.onEvent(level, DynamicVariableEvent.PLAYER_DEATH));

        DamageSource source = event.getSource();
        // PLAYER_DEATH fires for every player death; PLAYER_PVP_KILL and then
        // PLAYER_DEATH_BY_PLAYER also fire, only when the entity returned by m_7639_ is a Player.
        if (source.m_7639_() != null) {
            Entity killer = source.m_7639_();

            // Fire PLAYER_PVP_KILL if killed by another player (PvP)
            if (killer instanceof Player) {
                DynamicTextRegistry.getVariables().values().forEach(v ->
                    v.onEvent(level, DynamicVariableEvent.PLAYER_PVP_KILL));

                // Also fire PLAYER_DEATH_BY_PLAYER
                DynamicTextRegistry.getVariables().values().forEach(v ->
                    v.onEvent(level, DynamicVariableEvent.PLAYER_DEATH_BY_PLAYER));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ServerLevel level = sp.m_20194_().m_129880_(Level.f_46428_);
        if (level == null) return;

        // Fire PLAYER_JOIN event
        DynamicTextRegistry.getVariables().values().forEach(v ->
            v.onEvent(level, DynamicVariableEvent.PLAYER_JOIN));

        // PLAYER_JOIN fires before the syncs, so changes the variables make on join can be
        // included in the dynamic variable message.
        syncPlayer(level, sp);
        syncDynamicVariables(sp);
        syncCustomVariables(sp);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        ServerLevel level = sp.m_20194_().m_129880_(Level.f_46428_);
        if (level == null) return;

        // Fire PLAYER_LEAVE event
        DynamicTextRegistry.getVariables().values().forEach(v ->
            v.onEvent(level, DynamicVariableEvent.PLAYER_LEAVE));
    }

    /**
     * Picks the change type: INITIAL_SYNC by default, FIRST_JOIN_SYNC on a first join in
     * FIRST_JOIN_ONLY mode, and EVERY_JOIN_SYNC on every join in EVERY_JOIN mode, which also
     * overrides the first-join case. The join is recorded whatever the mode, so only the first
     * login counts as new.
     */
    private static void syncPlayer(ServerLevel level, ServerPlayer player) {
        DGBLevelData levelData = DGBLevelData.get(level);
        DGBConfig.DisplayOnJoinMode mode = DGBConfig.MECHANICS.DISPLAY_ON_JOIN_MODE.get();
        TimeChangeType changeType = TimeChangeType.INITIAL_SYNC;

        boolean hasPlayedBefore = levelData.hasPlayerJoinedBefore(player.m_20148_());

        if (!hasPlayedBefore) {
            levelData.recordPlayerJoin(player.m_20148_());
            if (mode == DGBConfig.DisplayOnJoinMode.FIRST_JOIN_ONLY) {
                changeType = TimeChangeType.FIRST_JOIN_SYNC;
            }
        }

        if (mode == DGBConfig.DisplayOnJoinMode.EVERY_JOIN) {
            changeType = TimeChangeType.EVERY_JOIN_SYNC;
        }

        var packet = new S2CSyncStateMessage(levelData.getCurrentDay(), levelData.getCalendar(), changeType);
        // Sent only to the joining player, while the coordinator's updates go to everyone.
        DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    private static void syncDynamicVariables(ServerPlayer player) {
        // The saved state of every registered variable goes in one message.
        var variables = DynamicTextRegistry.saveAllVariables();
        var packet = new SyncDynamicVariablesMessage(variables);
        DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void syncCustomVariables(ServerPlayer player) {
        var allCustomVars = CustomVariableManager.save();
        var packet = new SyncCustomVariablesMessage(allCustomVars);
        DGBNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Same payload as syncCustomVariables, but sent to every connected player.
     */
    public static void syncCustomVariablesToAll() {
        var allCustomVars = CustomVariableManager.save();
        var packet = new SyncCustomVariablesMessage(allCustomVars);
        DGBNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
