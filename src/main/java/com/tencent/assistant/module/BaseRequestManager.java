package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppEvent;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.utils.MainThreadHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RequestManager with listeners: postEvent hands an event to each registered listener on the main
 * thread.
 */
public abstract class BaseRequestManager extends RequestManager {

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

    public void register(Object listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** The result of requestId will not reach the hooks. */
    protected void cancelRequest(int requestId) {
        ProtocolClient.cancel(requestId);
    }

    /** Reserves an id from the shared counter without sending. */
    protected int nextRequestId() {
        return ProtocolClient.nextId();
    }

    protected void postEvent(final AppEvent event) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    event.handleResult(listener);
                }
            }
        });
    }
}
