/*
 * Started by a tap on a push notification: it cancels the notification whose id the intent
 * carries, opens the app's launcher activity, and stops itself for that start.
 */
package com.tencent.assistant.manager.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A notification was tapped: removes that notification (extra notification_id) and opens the app.
 */
public class TMSNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(intent.getIntExtra("notification_id", 0));
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                // NEW_TASK is needed to start an activity from a Service context.
                startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // A null intent skips the work but still stops the service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
