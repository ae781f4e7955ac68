// Stand-in for Forge's IEventBus: subscribe handlers and post events to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, an instance its non-static ones. */
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> consumer);
    /** Returns true if the event was cancelled (nothing cancels here, so always false). */
    boolean post(Event event);
}
