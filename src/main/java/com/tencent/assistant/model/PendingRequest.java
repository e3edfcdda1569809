package com.tencent.assistant.model;

import com.qq.taf.jce.JceStruct;

/**
 * A request waiting for the server's result: the caller's sequence number, the retries so far and the request itself.
 */
public class PendingRequest {

    public int seq;
    public int retryCount;
    public JceStruct request;
}
