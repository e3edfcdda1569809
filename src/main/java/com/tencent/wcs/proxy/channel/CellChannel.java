package com.tencent.wcs.proxy.channel;

import android.content.Context;
import android.net.ConnectivityManager;

/** The mobile network, when it is the active one. */
public class CellChannel extends Channel {

    @Override
    public boolean isAvailable(Context context) {
        return connected(context, ConnectivityManager.TYPE_MOBILE);
    }
}
