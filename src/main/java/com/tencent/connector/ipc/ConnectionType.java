package com.tencent.connector.ipc;

/** How the phone is linked to the PC: by cable, on the same Wi-Fi, or through the relay. */
public enum ConnectionType {
    USB,
    WIFI,
    TRANS
}
