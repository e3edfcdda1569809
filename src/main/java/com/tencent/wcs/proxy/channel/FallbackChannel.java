package com.tencent.wcs.proxy.channel;

import android.content.Context;

/** Whatever other network is active and connected. */
public class FallbackChannel extends Channel {

    @Override
    public boolean isAvailable(Context context) {
        return connected(context, -1);
    }
}
