package com.tencent.assistant.net;

/**
 * 当前网络的接入类型
 */
public enum APN {
    NO_NETWORK, WIFI, MOBILE, OTHER
}
