package com.tencent.assistant.net;

/**
 * The access type of the current network.
 */
public enum APN {
    NO_NETWORK, WIFI, MOBILE, OTHER
}
