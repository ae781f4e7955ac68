package com.bridatro.dgb.client;

import com.bridatro.dgb.DaysGoneBy;
import com.bridatro.dgb.client.events.ClientTickHandler;
import com.bridatro.dgb.client.renderer.base.AbstractHudElement;
import com.bridatro.dgb.client.renderer.interfaces.ITextDisplay;
import com.bridatro.dgb.client.renderer.interfaces.IWidget;
import com.bridatro.dgb.client.renderer.renderers.ClockRenderer;
import com.bridatro.dgb.client.renderer.renderers.DayCounterRenderer;
import com.bridatro.dgb.client.renderer.renderers.SevenSegmentRenderer;
import com.bridatro.dgb.client.renderer.renderers.TestRenderer;
import com.bridatro.dgb.common.data.DGBLevelData;
import com.bridatro.dgb.common.events.DayChangeHandler;
import com.bridatro.dgb.common.utils.Calendar;
import com.bridatro.dgb.config.DGBConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Main client-side handler for rendering and client logic
 * 
 * This class manages:
 * - Rendering of all HUD elements/widgets
 * - Client data storage
 * - Client tick and event handling
 * - Forge config loading for client config
 * 
 * Renderers are organized by layer:
 * - base/ - Abstract base classes (AbstractHudElement)
 * - renderers/ - HUD widget renderers
 * - interfaces/ - Rendering interfaces (IWidget, ITextDisplay)
 */
public class DGBClient {
    /**
     * This is null until init runs; registerGuiOverlays and the tick handler check for that.
     */
    private static DGBClient INSTANCE;
    
    /**
     * Entries are keyed by the exact runtime class, so each class holds one renderer and
     * registering a second one of the same class replaces the first.
     */
    private final Map<Class<? extends AbstractHudElement>, AbstractHudElement> rendererMap = new HashMap<>();
    
    private final DGBLevelData clientData = new DGBLevelData();

    /**
     * Get the singleton instance
     */
    public static DGBClient getInstance() {
        return INSTANCE;
    }

    /**
     * Get the client-side level data
     */
    public DGBLevelData getClientData() {
        return clientData;
    }

    /**
     * Initialize the client-side mod components
     * Registers event listeners and HUD renderers
     * 
     * @param modEventBus Forge's mod event bus for lifecycle events
     */
    public void init(IEventBus modEventBus) {
        // This is set before anything is registered, because the overlay subscriber and scheduled
        // activations reach renderers only through getInstance.
        INSTANCE = this;
        
        // HashMap iteration order is unspecified, so overlays are registered and ticked in an
        // order that does not follow these lines.
        register(TestRenderer.INSTANCE);
        register(DayCounterRenderer.INSTANCE);
        register(ClockRenderer.INSTANCE);
        register(SevenSegmentRenderer.INSTANCE);

        modEventBus.addListener(this::onClientSetup);
        modEventBus.addListener(this::onConfigLoadOrReload);
    }

    /**
     * Handle FML client setup event
     */
    private void onClientSetup(final FMLClientSetupEvent event) {
        DaysGoneBy.LOGGER.info("DgbClient: onClientSetup");
        MinecraftForge.EVENT_BUS.register(new ClientTickHandler());
        MinecraftForge.EVENT_BUS.register(new DayChangeHandler());
        
        // The common config may load before or after client setup, so both this path and the
        // config listener rebuild the calendar; the call rechecks the loaded flag itself.
        if (DGBConfig.isCommonLoaded()) {
            updateCalendarFromConfig();
        }
    }

    private void register(AbstractHudElement renderer) {
        rendererMap.put(renderer.getClass(), renderer);
    }

    /**
     * Get a renderer by class
     */
    public <T extends IWidget> Optional<T> get(Class<T> rendererClass) {
        // This unchecked cast holds because every key is the exact class of its value; a
        // superclass or interface key returns empty.
        return Optional.ofNullable((T) rendererMap.get(rendererClass));
    }

    /**
      * Run an action on a renderer if it exists
      */
     public <T extends AbstractHudElement> void run(Class<T> rendererClass, Consumer<T> action) {
         get(rendererClass).ifPresent(action);
     }

    /**
      * Activate a renderer (starts animations)
      */
     public void activate(Class<? extends AbstractHudElement> rendererClass) {
         run(rendererClass, AbstractHudElement::activate);
     }

    /**
     * Update all renderers (called each tick)
     */
    public void tick() {
        rendererMap.values().forEach(AbstractHudElement::tick);
    }

    /**
     * Toggle a renderer on/off
     */
    public void toggle(Class<? extends AbstractHudElement> rendererClass) {
        // If no renderer is registered under that class, nothing happens.
        run(rendererClass, r -> r.setEnabled(!r.isEnabled()));
    }

    /**
     * Handle config load or reload events
     * This updates client calendar from config (mechanics) or delegates to renderers (client)
     */
    private void onConfigLoadOrReload(final ModConfigEvent event) {
        if (!event.getConfig().getModId().equals(DaysGoneBy.MODID)) return;
        
        // Handle common config: update calendar from DGBConfig
        if (event.getConfig().getType() == ModConfig.Type.COMMON) {
            // Unlike the server-side listener, this one runs on both loading and reloading of the
            // common config.
            updateCalendarFromConfig();
        }

        // Notify all renderers to reload their configs (client config)
        if (event.getConfig().getType() == ModConfig.Type.CLIENT) {
            rendererMap.values().forEach(AbstractHudElement::loadConfig);
        }
    }

    /**
     * Convert DGBConfig mechanics settings into a Calendar and apply to clientData
     * Called on client setup and common config load
     */
    private void updateCalendarFromConfig() {
        if (!DGBConfig.isCommonLoaded()) return;
        
        try {
            // The calendar is rebuilt around the client's own current day; on failure the previous
            // calendar is kept.
            Calendar calendar = DGBConfig.buildCalendarFromMechanics(clientData.getCurrentDay());
            clientData.setCalendar(calendar);
        } catch (Exception e) {
            DaysGoneBy.LOGGER.error("Failed to update calendar from config: {}", e.getMessage());
        }
    }

    /**
     * Set the text display content on all ITextDisplay-capable renderers
     * @param text the text string to display
     */
    public void setDisplay(String text) {
        for (IWidget renderer : rendererMap.values()) {
            if (renderer instanceof ITextDisplay textDisplay) {
                textDisplay.setText(text);
            }
        }
    }

    /**
     * Schedule activation for all renderers that should show on day change
     */
    public void scheduleAllWidgets(int delay) {
        for (IWidget renderer : rendererMap.values()) {
            if (renderer instanceof AbstractHudElement hudElement && hudElement.shouldShowOnDayChange()) {
                // The delay counts from the moment of scheduling; while no client level is loaded,
                // nothing is queued.
                ClientTickHandler.scheduleActivation(hudElement.getClass(), delay);
            }
        }
    }

    /**
     * Activate all renderers that should show on day change
     */
    public void activateAllWidgets() {
        for (IWidget renderer : rendererMap.values()) {
            if (renderer instanceof AbstractHudElement hudElement && hudElement.shouldShowOnDayChange()) {
                activate(hudElement.getClass());
            }
        }
    }

    /**
     * Get renderer by its ID path or full ID
     */
    public Optional<AbstractHudElement> getRendererById(String id) {
        // The given id can match either the id's path or the full string; if several
        // match, which one is returned follows the unspecified map order.
        return rendererMap.values().stream()
            .filter(r -> r.getId().m_135815_().equals(id) || r.getId().toString().equals(id))
            .findFirst();
    }

    /**
     * Get all registered renderers
     */
    public List<IWidget> getAllRenderers() {
        // This returns a copy, so changing the list leaves the registry untouched.
        return new ArrayList<>(rendererMap.values());
    }

    /**
     * Forge mod event bus subscriber for registering GUI overlays
     */
    @Mod.EventBusSubscriber(modid = DaysGoneBy.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
            DGBClient inst = DGBClient.getInstance();
            // If init has not run yet, no overlays are registered.
            if (inst == null) return;
            
            for (AbstractHudElement renderer : inst.rendererMap.values()) {
                // Each overlay is registered below all others under the renderer id's path; the
                // screen size arguments are not passed on.
                event.registerBelowAll(renderer.getId().m_135815_(), (ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH) -> {
                    renderer.render(g, partialTick);
                });
            }
        }
    }
}
