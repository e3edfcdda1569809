package com.tencent.assistant.model;

import com.qq.taf.jce.JceStruct;

/**
 * 等待服务器结果的一个请求：调用方的序号、已重试次数和请求本身
 */
public class PendingRequest {

    public int seq;
    public int retryCount;
    public JceStruct request;
}
