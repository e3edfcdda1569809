/*
 * Background task that creates WiseDownloadService's shared condition controller only while none
 * exists, locking on the service class so two tasks never both create one.
 */
package com.tencent.assistant.service;

import com.tencent.assistant.module.wisedownload.ConditionController;

class WiseDownloadInitTask
  implements Runnable
{
  WiseDownloadInitTask(WiseDownloadService service)
  {
  }

  public void run()
  {
    synchronized (WiseDownloadService.class)
    {
      if (WiseDownloadService.conditionController == null)
        WiseDownloadService.conditionController = ConditionController.create();
    }
  }
}
