package com.tencent.assistant.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.assistant.manager.notification.NotificationFactory;
import com.tencent.assistant.manager.notification.TMSNotificationService;

/**
 * Foreground service that shows a notification while downloads run. start() sets the static
 * started flag and asks the service to stop; the stop clears the flag, so a later command shows
 * the notification again.
 */
public class DownloadingService extends Service
{
  public static boolean started = false;

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (intent != null) {
      // A missing "born" extra counts as true, so a plain start intent enters the foreground.
      boolean born = intent.getBooleanExtra("born", true);
      if (born && !started)
      {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String ticker = intent.getStringExtra("ticker");
        // The extra id only goes into the click intent; the foreground notification always uses
        // getNotificationId().
        int notificationId = intent.getIntExtra("notification_id", getNotificationId());

        Intent clickIntent = new Intent(this, TMSNotificationService.class);
        clickIntent.putExtra("notification_id", notificationId);
        // With FLAG_UPDATE_CURRENT a repeat start replaces the extras of
        // the existing pending intent with request code 101.
        PendingIntent pendingIntent = PendingIntent.getService(this, getNotificationId(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = NotificationFactory.createNotification(this, false, title, content, ticker, pendingIntent, true);

        if (notification != null) {
          try {
            // If startForeground throws, the error is swallowed and the service keeps running in
            // the background.
            startForeground(getNotificationId(), notification);
          } catch (Throwable e) {
          }

        }

      }
      else
      {
        started = false;
        stopForeground(true);
        stopSelf();
      }
    }

    // START_NOT_STICKY: the service is not recreated after the process is killed, and a null
    // intent does nothing.
    return START_NOT_STICKY;
  }

  public int getNotificationId()
  {
    return 101;
  }

  // Sets the flag and asks the running service to leave the foreground and stop.
  public static void start(Context context) {
    started = true;
    Intent intent = new Intent(context, DownloadingService.class);
    intent.putExtra("born", false);
    context.startService(intent);
  }
}
