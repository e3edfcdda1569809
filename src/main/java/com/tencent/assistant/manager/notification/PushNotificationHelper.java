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
 * 把推送消息显示成状态栏通知，点击经 TMSNotificationService 打开应用
 */
public class PushNotificationHelper {

    private static PushNotificationHelper instance;

    public static synchronized PushNotificationHelper getInstance() {
        if (instance == null) {
            instance = new PushNotificationHelper();
        }
        return instance;
    }

    /** 以 notificationId 发出 info 的通知（同一 id 的新通知替换旧的）；icon 不为 null 时作大图标 */
    public void showPushNotification(int notificationId, PushInfo info, Bitmap icon, boolean ongoing) {
        Context context = AstApp.getAppContext();
        Intent click = new Intent(context, TMSNotificationService.class).putExtra("notification_id", notificationId);
        PendingIntent intent = PendingIntent.getService(context, notificationId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        Notification notification = NotificationFactory.createNotification(context, true, info.title, info.content,
                info.title, intent, ongoing);
        if (icon != null) {
            notification.largeIcon = icon;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }
}
