package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds status bar notifications: title, text, ticker and the PendingIntent sent on a tap.
 */
public class NotificationFactory {

    private static final String CHANNEL_ID = "app_store";

    /** With autoCancel true the notification goes away when tapped; with ongoing true it cannot be swiped away. */
    public static Notification createNotification(Context context, boolean autoCancel, String title, String content,
            String ticker, PendingIntent intent, boolean ongoing) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用商店", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title).setContentText(content)
                .setTicker(ticker).setContentIntent(intent).setAutoCancel(autoCancel).setOngoing(ongoing).build();
    }
}
