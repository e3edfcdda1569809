/*
 * Holds the registered StateListeners in a copy-on-write list behind a lazily created singleton,
 * so the list can be iterated without locking while listeners are added or removed; registering
 * one listener twice stores it twice.
 */
package com.tencent.assistant.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered StateListeners.
 */
public class StateListenerManager {

    private static StateListenerManager instance;

    private final List<StateListener> listeners = new CopyOnWriteArrayList<StateListener>();

    public static synchronized StateListenerManager getInstance() {
        if (instance == null) {
            instance = new StateListenerManager();
        }
        return instance;
    }

    public void register(StateListener listener) {
        listeners.add(listener);
    }

    public void unregister(StateListener listener) {
        listeners.remove(listener);
    }
}
