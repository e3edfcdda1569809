package com.tencent.assistant.module.callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered callbacks of one owner; broadcast hands an event to each of them in the order
 * they were added.
 */
public class ListenerList {

    private final List<EventListener> listeners = new ArrayList<EventListener>();

    /** A listener already in the list is not added twice. */
    public synchronized void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the calling thread over a copy, so a callback may add or remove callbacks while it
     * handles the event.
     */
    public void broadcast(AppEvent event) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<EventListener>(listeners);
        }
        for (EventListener listener : copy) {
            event.call(listener);
        }
    }
}
