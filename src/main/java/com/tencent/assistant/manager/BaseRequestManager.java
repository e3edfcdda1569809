package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.ProtocolClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Request manager keyed by server sequence: requests go out through requestSender, subclasses keep
 * them in pendingRequests, and each result comes back in onSuccess or onRetry on the worker thread.
 */
public abstract class BaseRequestManager {

    /** Subclass bookkeeping: server sequence to its pending request. */
    protected final Map<Integer, Object> pendingRequests = new ConcurrentHashMap<Integer, Object>();

    protected final RequestSender requestSender = new RequestSender();

    private final ProtocolClient.Callback callback = new ProtocolClient.Callback() {
        @Override
        public void onSuccess(int id, JceStruct request, JceStruct response) {
            BaseRequestManager.this.onSuccess(id, 0, id);
        }

        @Override
        public void onFailure(int id, int errorCode, JceStruct request, JceStruct response) {
            onRetry(id, errorCode);
        }
    };

    /** A caller-side sequence from the shared request counter. */
    protected int nextSeq() {
        return ProtocolClient.nextId();
    }

    protected abstract void onSuccess(int serverSequence, int errorCode, int seq);

    protected abstract void onRetry(int serverSequence, int errorCode);

    /** Sends for this manager; send returns the server sequence. */
    protected class RequestSender {

        public int send(JceStruct request) {
            return ProtocolClient.send(ProtocolClient.nextId(), request, callback);
        }
    }
}
