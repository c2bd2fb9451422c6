// Stand-in for the anbetter RxBus event bus (not published): keeps the registered subscribers.
// The app registers its screens but posts no events, so delivery is not part of it.
package com.anbetter.beyond.rxbus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Set<Object> subscribers = Collections.newSetFromMap(new IdentityHashMap<>());

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
