/*
 * Process-wide singleton that maps each subscriber object to one handler per event class, and
 * delivers each posted event on the main thread to every registered handler whose class matches
 * it.
 */
package app.app.novel.app;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelEventBus {

    private static final NovelEventBus INSTANCE = new NovelEventBus();
    /**
     * HashMap keys use equals and hashCode, and a second subscribe for the same subscriber and
     * type replaces the earlier handler.
     */
    private final Map<Object, Map<Class<?>, Handler<?>>> subscribers = new HashMap<>();

    public interface Handler<T> {
        void onEvent(T event);
    }

    public static NovelEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void subscribe(Object subscriber, Class<T> type, Handler<T> handler) {
        Map<Class<?>, Handler<?>> handlers = subscribers.get(subscriber);
        if (handlers == null) {
            handlers = new HashMap<>();
            subscribers.put(subscriber, handlers);
        }
        handlers.put(type, handler);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        // Delivery always goes through the main looper, even when posting from the main thread, so
        // handlers never run inside post itself.
        new android.os.Handler(Looper.getMainLooper()).post(() -> deliver(event));
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object event) {
        // Handlers are copied under the lock and called outside it, so a handler may subscribe or
        // unregister without deadlock or ConcurrentModificationException; an unregister then does
        // not cancel handlers already copied.
        List<Map.Entry<Class<?>, Handler<?>>> entries = new ArrayList<>();
        synchronized (this) {
            for (Map<Class<?>, Handler<?>> handlers : subscribers.values()) {
                entries.addAll(handlers.entrySet());
            }
        }
        for (Map.Entry<Class<?>, Handler<?>> entry : entries) {
            // isInstance also matches subclasses, so a handler registered for Object receives
            // every event.
            if (entry.getKey().isInstance(event)) {
                ((Handler<Object>) entry.getValue()).onEvent(event);
            }
        }
    }
}
