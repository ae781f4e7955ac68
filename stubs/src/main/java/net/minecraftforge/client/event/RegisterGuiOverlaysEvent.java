// Stand-in for Forge's RegisterGuiOverlaysEvent: collects HUD overlays by id for the game to draw.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Map<String, IGuiOverlay> below = new LinkedHashMap<>(), above = new LinkedHashMap<>();

    public void registerBelowAll(String id, IGuiOverlay overlay) { add(below, id, overlay); }
    public void registerAboveAll(String id, IGuiOverlay overlay) { add(above, id, overlay); }

    private void add(Map<String, IGuiOverlay> layer, String id, IGuiOverlay overlay) {
        if (below.containsKey(id) || above.containsKey(id)) throw new IllegalStateException("Overlay already registered: " + id);
        layer.put(id, overlay);
    }

    /** Below-all overlays first, then above-all ones, each in registration order. */
    public List<IGuiOverlay> getOverlaysInDrawOrder() {
        List<IGuiOverlay> order = new ArrayList<>(below.values());
        order.addAll(above.values());
        return order;
    }
}
