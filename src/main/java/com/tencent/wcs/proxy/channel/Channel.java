package com.tencent.wcs.proxy.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wcs.stat.ConnectionStat;

/** A network the long connection can run over. */
public abstract class Channel {

    public abstract boolean isAvailable(Context context);

    public void activate() {
        ConnectionStat.getInstance().setCurrentNetwork(getClass().getSimpleName());
        ConnectionStat.getInstance().setNetworkState(0);
    }

    public void deactivate() {
        ConnectionStat.getInstance().setNetworkState(1);
    }

    /** Whether the active network is connected and, unless type is -1, of that type. */
    static boolean connected(Context context, int type) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }
}
