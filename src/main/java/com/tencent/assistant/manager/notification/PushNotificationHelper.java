/*
 * Builds one notification per push through NotificationFactory, reusing the PushInfo title as the
 * ticker. A tap starts TMSNotificationService with the same id as an extra, so the service knows
 * which notification to cancel. The helper is a lazily created singleton and keeps no state of its
 * own.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.qq.AppService.AstApp;
import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * Shows push messages as status bar notifications; clicking one opens the app through TMSNotificationService.
 */
public class PushNotificationHelper {

    private static PushNotificationHelper instance;

    public static synchronized PushNotificationHelper getInstance() {
        if (instance == null) {
            instance = new PushNotificationHelper();
        }
        return instance;
    }

    /** Posts info as notification notificationId (replacing one with that id); a non-null icon is the large icon. */
    public void showPushNotification(int notificationId, PushInfo info, Bitmap icon, boolean ongoing) {
        Context context = AstApp.getAppContext();
        Intent click = new Intent(context, TMSNotificationService.class).putExtra("notification_id", notificationId);
        // The notification id also serves as the request code, so each id has its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and
        // FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        PendingIntent intent = PendingIntent.getService(context, notificationId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification notification = NotificationFactory.createNotification(context, true, info.title, info.content,
                info.title, intent, ongoing);
        if (icon != null) {
            // The large icon is set on the already built Notification; when icon is null the
            // notification has none.
            notification.largeIcon = icon;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }
}
