// Stand-in for Architectury API 9's EventFactory (stubs/): events whose invoker calls every listener in order.
package dev.architectury.event;

import java.lang.reflect.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventFactory {
    public static <T> Event<T> createLoop(Class<T> type) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        T invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods go to the listener list here; Architectury answers them for the proxy
            // itself.
            if (method.getDeclaringClass() == Object.class) return method.invoke(listeners, args);
            for (T listener : listeners) {
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return null;
        }));
        return new Event<>() {
            public T invoker() { return invoker; }
            public void register(T listener) { listeners.add(listener); }
        };
    }
}
