package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.event.AppEvent;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.utils.MainThreadHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Request engine: sends through ProtocolClient, gets results in onRequestSuccessed/onRequestFailed
 * on the worker thread, and hands events to its registered listeners on the main thread.
 */
public abstract class BaseEngine {

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

    private final ProtocolClient.Callback callback = new ProtocolClient.Callback() {
        @Override
        public void onSuccess(int id, JceStruct request, JceStruct response) {
            onRequestSuccessed(id, request, response);
        }

        @Override
        public void onFailure(int id, int errorCode, JceStruct request, JceStruct response) {
            onRequestFailed(id, errorCode, request, response);
        }
    };

    public void register(Object listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    /** Sends under a new id and returns it. */
    protected int sendRequest(JceStruct request) {
        return sendRequest(-1, request);
    }

    /**
     * seq below 0 sends under a new id, seq above 0 under that id (a result still pending for it is
     * dropped), seq 0 sends without reporting back. Returns the id used (0 for seq 0).
     */
    protected int sendRequest(int seq, JceStruct request) {
        if (seq == 0) {
            ProtocolClient.send(ProtocolClient.nextId(), request, null);
            return 0;
        }
        return ProtocolClient.send(seq > 0 ? seq : ProtocolClient.nextId(), request, callback);
    }

    /** The result of seq will not reach the hooks. */
    protected void cancel(int seq) {
        ProtocolClient.cancel(seq);
    }

    protected void notifyListeners(AppEvent event) {
        post(event);
    }

    protected void notifyListeners(com.tencent.assistant.module.listener.AppEvent event) {
        post(event);
    }

    protected void notifyListeners(com.tencent.assistant.module.callback.AppEvent event) {
        post(event);
    }

    protected void runOnUiThread(Runnable task) {
        MainThreadHandler.getHandler().post(task);
    }

    private void post(final Object event) {
        runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                for (Object listener : listeners) {
                    if (event instanceof AppEvent) {
                        ((AppEvent) event).deliver(listener);
                    } else if (event instanceof com.tencent.assistant.module.listener.AppEvent) {
                        ((com.tencent.assistant.module.listener.AppEvent) event).handleResult(listener);
                    } else {
                        ((com.tencent.assistant.module.callback.AppEvent) event).call(listener);
                    }
                }
            }
        });
    }

    protected abstract void onRequestSuccessed(int seq, JceStruct request, JceStruct response);

    protected abstract void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response);
}
