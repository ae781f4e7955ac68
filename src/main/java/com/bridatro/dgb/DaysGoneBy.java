/*
 * Sets up the mod and keeps each client's calendar in line with the server after a config edit.
 * The constructor attaches the setup and config listeners to the mod event bus, registers the
 * client and common config files and the sounds, and creates the client-side handler only on the
 * client distribution. Common setup registers the network channel. On a reload of this mod's
 * COMMON config while a server is running, a new calendar is built for the current day, stored in
 * the level data, and sent to all connected clients.
 */
package com.bridatro.dgb;

import com.mojang.logging.LogUtils;
import com.bridatro.dgb.client.DGBClient;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.init.DGBSoundRegistry;
import com.bridatro.dgb.common.logic.TimeChangeType;
import com.bridatro.dgb.common.network.DGBNetwork;
import com.bridatro.dgb.common.network.packets.S2CSyncStateMessage;
import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.config.DGBConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * Main mod class for Days Gone By
 * 
 * <p>
 * Files are organized by architectural layers:
 * <ul>
 * <li><b>Common</b> - Server-side business logic and data</li>
 * <li><b>Client</b> - Client-side rendering</li>
 * <li><b>Config</b> - Configuration handling</li>
 * </ul>
 * 
 * @see DGBLevelData
 * @see DGBClient
 */
@Mod(DaysGoneBy.MODID)
public class DaysGoneBy {
    public static final String MODID = "dgb";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Assigned only on the client distribution and stays null on a dedicated server.
     */
    private static DGBClient client;

    /**
     * Listeners are attached here, while the mod is being built, so they are in place before the
     * bus posts setup and config events.
     */
    public DaysGoneBy() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onCommonConfigReload);
        
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DGBConfig.CLIENT_SPEC, "daysgoneby-client.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DGBConfig.COMMON_SPEC, "daysgoneby-common.toml");

        DGBSoundRegistry.register(modEventBus);
        
        // Keeps DGBClient from being constructed on a dedicated server.
        if (FMLEnvironment.dist.isClient()) {
            client = new DGBClient();
            client.init(modEventBus);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Days Gone By initializing...");
        // Reload sync later sends through DGBNetwork.CHANNEL, which is registered here.
        DGBNetwork.register();
    }

    /**
     * Handle calendar changes when COMMON config is reloaded
     * This updates the shared calendar and syncs to all clients
     */
    private void onCommonConfigReload(final ModConfigEvent event) {
        // This listener gets every ModConfigEvent, including the first load, and acts only on
        // reloads.
        if (!(event instanceof ModConfigEvent.Reloading)) return;
        if (!event.getConfig().getModId().equals(MODID)) return;
        if (event.getConfig().getType() != ModConfig.Type.COMMON) return;

        if (!DGBConfig.isCommonLoaded()) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server, such as a reload with no world open, nothing is rebuilt or sent.
        if (server == null) return;

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return;

        // The day is read on the calling thread before the task is queued, and the new calendar is
        // built for that same day.
        DGBLevelData levelData = DGBLevelData.get(overworld);
        long currentDay = levelData.getCurrentDay();

        // Apply new config and sync to all clients, on the server thread: Forge reloads configs on
        // its file watcher thread.
        server.execute(() -> {
            try {
                Calendar newCalendar = DGBConfig.buildCalendarFromMechanics(currentDay);
                levelData.setCalendar(newCalendar);
                levelData.m_77762_();
                S2CSyncStateMessage packet = new S2CSyncStateMessage(currentDay, newCalendar, TimeChangeType.INITIAL_SYNC);
                DGBNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
            } catch (Exception e) {
                // Only the exception message is logged, without the stack trace.
                LOGGER.error("Failed to apply calendar after common config reload: {}", e.getMessage());
            }
        });
    }
}
