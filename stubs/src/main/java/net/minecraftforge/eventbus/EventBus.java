// Stand-in for Forge's EventBus: calls subscribed methods and listeners by event type, priority, then registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type is null for addListener consumers, whose event type is erased: see dispatch. */
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call, Set<Class<?>> rejected) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus() {}

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take a single Event subtype");
            m.setAccessible(true);
            Object owner = isClass ? null : target;
            add(sub.priority(), m.getParameterTypes()[0], e -> invoke(m, owner, e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(EventPriority.NORMAL, null, (Consumer<Event>) consumer);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type != null ? l.type.isInstance(event) : !l.rejected.contains(event.getClass())) dispatch(l, event);
        }
        return false;
    }

    private void add(EventPriority priority, Class<?> type, Consumer<Event> call) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= priority.ordinal()) i++;
        listeners.add(i, new Listener(priority, type, call, ConcurrentHashMap.newKeySet()));
    }

    /**
     * A consumer's parameter type is erased, so it is learnt here: the cast into the listener's
     * parameter type happens in the (hidden) lambda proxy, so a ClassCastException whose top frame
     * is this method means "not this event type" and is remembered per event class. Any other
     * exception, including a ClassCastException from inside the handler, reaches the poster.
     */
    private void dispatch(Listener l, Event event) {
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            if (l.type != null || st.length == 0 || !st[0].getClassName().equals(EventBus.class.getName())
                    || !st[0].getMethodName().equals("dispatch")) throw e;
            l.rejected.add(event.getClass());
        }
    }

    private static void invoke(Method m, Object owner, Event event) {
        try {
            m.invoke(owner, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
