// Stand-in: the security app's SDK entry (it can't be had here); only the member the app calls.
package com.tencent.tmsecurelite.commom;

import android.os.IBinder;

import com.tencent.tmsecurelite.optimize.ISystemOptimize;

public class ServiceManager {

    /** The service interface of kind {@code type} (0: system optimize) behind the bound binder. */
    public static Object getInterface(int type, IBinder binder) {
        return type == 0 ? binder.queryLocalInterface(ISystemOptimize.DESCRIPTOR) : null;
    }
}
