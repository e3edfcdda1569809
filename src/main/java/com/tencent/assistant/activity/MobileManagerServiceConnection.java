/*
 * Connection to the optimizer service used by the install activity. On connect it stores the
 * interface and posts 20 or 21, chosen by cleanMode, when checkVersion(1) passes, and -2
 * otherwise. On disconnect the stored reference is cleared.
 */
package com.tencent.assistant.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

class MobileManagerServiceConnection implements ServiceConnection {
    
    final MobileManagerInstallActivity activity;

    MobileManagerServiceConnection(MobileManagerInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.systemOptimize = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // If getInterface returns null, the checkVersion call throws and the catch below also
            // posts -2.
            activity.systemOptimize = (ISystemOptimize) ServiceManager.getInterface(0, service);
            if (activity.systemOptimize.checkVersion(1)) {
                activity.stateHandler.sendEmptyMessage(activity.cleanMode ? 21 : 20);
            } else { // 版本过低
                activity.stateHandler.sendEmptyMessage(-2);
            }
        } catch (Exception e) {
            // 出错时按版本过低处理
            activity.stateHandler.sendEmptyMessage(-2);
            e.printStackTrace();
        }
        
    }

}
