/*
 * Service connection for the optimize service. On connect, it wraps the binder as an
 * ISystemOptimize, stores it on the activity and checks its version. It then tells the activity's
 * UI handler either to start scanning (code 1) or to show the version error (code -2). On
 * disconnect, the stored interface is set to null, so later users of the field see no service.
 */
package com.tencent.assistant.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

class ManagerServiceConnection implements ServiceConnection {
    final MobileRubbishClearActivity activity;
    ManagerServiceConnection(MobileRubbishClearActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.systemOptimize = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // Any exception while wrapping or checking is also reported as -2, so the activity
            // always gets one of the two codes.
            activity.systemOptimize = (ISystemOptimize) ServiceManager.getInterface(0,
                    service);
            // A false from checkVersion(1) leads to the handler's "lower version" branch and its
            // error dialog. Code 1 starts a scan in RubbishClearHandler.
            if (!activity.systemOptimize.checkVersion(1)) {
                activity.uiHandler.sendEmptyMessage(
                        -2);
            } else {
                activity.uiHandler.sendEmptyMessage(
                        1);
            }
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(
                    -2);
            e.printStackTrace();
        }
    }


}
