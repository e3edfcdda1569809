/*
 * Sticky service that owns a static condition controller and mirrors whether it is running into
 * SettingsManager. Each start command logs whether the controller exists, hands
 * WiseDownloadInitTask to TemporaryThreadManager to build it, and marks the service running.
 * Destroy and low memory both release the controller, clear the field and mark the service not
 * running.
 */
package com.tencent.assistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.ConditionController;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class WiseDownloadService extends Service
{
  static ConditionController conditionController = null;

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.v("WiseDownloadService", new StringBuilder().append("onStartCommand conditionControler == null: ").append(conditionController == null).toString());

    TemporaryThreadManager.get().start(new WiseDownloadInitTask(this));

    SettingsManager.getInstance().setWiseDownloadServiceRunning(true);

    // Sticky, so the system restarts the service after a kill.
    return START_STICKY;
  }

  public void onDestroy()
  {
    if (conditionController != null) {
      conditionController.release();
    }
    conditionController = null;

    SettingsManager.getInstance().setWiseDownloadServiceRunning(false);

    super.onDestroy();
  }

  /**
   * Nothing here stops the service, so the next start command sees the null field and its init
   * task creates a new controller.
   */
  public void onLowMemory()
  {
    if (conditionController != null) {
      conditionController.release();
    }
    conditionController = null;

    SettingsManager.getInstance().setWiseDownloadServiceRunning(false);

    super.onLowMemory();
  }
}
