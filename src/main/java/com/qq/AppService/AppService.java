package com.qq.AppService;

import java.nio.charset.StandardCharsets;

/**
 * The app's own service side beside AstApp: the device's identity towards the PC connection and
 * the wireless relay.
 */
public class AppService {

    /** Set once by DeviceInfo; the relay and the PC side know this device by it. */
    public static String deviceId;

    /** The data each long-connection heartbeat carries (MHeartBeat.data): the device id. */
    public static byte[] getHeartBeatData() {
        return deviceId == null ? new byte[0] : deviceId.getBytes(StandardCharsets.UTF_8);
    }
}
