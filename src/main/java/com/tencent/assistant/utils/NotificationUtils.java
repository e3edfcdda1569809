package com.tencent.assistant.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

/**
 * Status bar notification: there are APKs on the phone that can be installed.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "local_apk";

    /**
     * Posts a notification listing the app names of localApks; clicking it opens the app. type is also the notification
     * id, so a new notification of the same type replaces the old one.
     * When ongoing is true the notification cannot be swiped away.
     */
    public static void sendNotification(Context context, boolean ongoing, int type, List localApks) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "安装包提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        StringBuilder names = new StringBuilder();
        for (Object item : localApks) {
            LocalApkInfo apk = (LocalApkInfo) item;
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(apk.appName != null ? apk.appName : apk.packageName);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("有 " + localApks.size() + " 个安装包可以安装")
                .setContentText(names)
                .setContentIntent(PendingIntent.getActivity(context, type, intent, flags))
                .setOngoing(ongoing)
                .setAutoCancel(true);
        manager.notify(type, builder.build());
    }
}
