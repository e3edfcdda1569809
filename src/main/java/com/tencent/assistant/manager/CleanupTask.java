/*
 * Runnable that calls DownloadManager.cleanUp for each entry returned by getAllDownloadInfos, in
 * iteration order. It holds no state other than the manager.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadInfo;

import java.util.Iterator;

class CleanupTask
  implements Runnable
{
  final DownloadManager manager;
  
  CleanupTask(DownloadManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void run()
  {
    Iterator iterator = this.manager.getAllDownloadInfos().iterator();
    while (iterator.hasNext())
    {
      DownloadInfo downloadInfo = (DownloadInfo)iterator.next();
      this.manager.cleanUp(downloadInfo.downloadTicket);
    }
  }
}
