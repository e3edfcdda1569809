package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.ProtocolClient;

/**
 * Sends requests through ProtocolClient and gets their results in handleResponse/handleError on
 * the worker thread.
 */
public abstract class RequestManager {

    private final ProtocolClient.Callback callback = new ProtocolClient.Callback() {
        @Override
        public void onSuccess(int id, JceStruct request, JceStruct response) {
            handleResponse(id, request, response);
        }

        @Override
        public void onFailure(int id, int errorCode, JceStruct request, JceStruct response) {
            handleError(id, errorCode, request, response);
        }
    };

    /** Sends under a new id and returns it. */
    protected int sendRequest(JceStruct request) {
        return ProtocolClient.send(ProtocolClient.nextId(), request, callback);
    }

    /** Sends under an id reserved earlier from ProtocolClient.nextId and returns it. */
    protected int sendRequest(int id, JceStruct request) {
        return ProtocolClient.send(id, request, callback);
    }

    protected abstract void handleResponse(int requestId, JceStruct request, JceStruct response);

    protected abstract void handleError(int requestId, int errorCode, JceStruct request, JceStruct response);
}
