package com.tencent.assistant.module.listener;

/**
 * Receives a request's result code with optional data.
 */
public interface ResultListener {

    void onResult(int requestId, int resultCode, Object data, int extra);
}
