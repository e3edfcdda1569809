package com.tencent.wcs.device;

import android.content.Context;
import android.provider.Settings;

import com.qq.AppService.AppService;

/** Gives the device its id (Android id) for the relay, once. */
public class DeviceInfo {

    public DeviceInfo(Context context) {
        if (AppService.deviceId == null) {
            AppService.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
