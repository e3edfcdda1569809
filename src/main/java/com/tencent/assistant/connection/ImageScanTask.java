/*
 * Background job for ImageIdScanner: it waits one second, queries and posts the image ids added
 * after mTime, then clears the shared sScanning flag so a new scan can start.
 */
package com.tencent.assistant.connection;

import android.content.Context;

final class ImageScanTask
  implements Runnable
{
  final Context mContext;
  final long mTime;

  ImageScanTask(Context context, long time)
  {
    this.mContext = context;
    this.mTime = time;
  }

  @Override
  public void run()
  {
    ImageIdScanner.sScanning = true;
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    ImageIdScanner.queryImageIds(this.mContext, this.mTime);
    ImageIdScanner.sScanning = false;
  }
}
