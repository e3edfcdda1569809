package com.tencent.assistant.module.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered listeners of one owner; dispatch hands an event to each of them in the order they
 * were added.
 */
public class ListenerList {

    private final List<EventListener> listeners = new ArrayList<EventListener>();

    /** A listener already in the list is not added twice. */
    public synchronized void add(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the calling thread over a copy, so a listener may add or remove listeners while it
     * handles the event.
     */
    @SuppressWarnings("unchecked")
    public void dispatch(AppEvent event) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<EventListener>(listeners);
        }
        for (EventListener listener : copy) {
            event.deliver(listener);
        }
    }
}
