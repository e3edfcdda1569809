/*
 * Finds images added to external storage after a given time and reports, through the app's event
 * dispatcher, the media ids of those whose path the connector knows. scanImageIds starts an
 * ImageScanTask on a temporary thread unless the shared sScanning flag shows one is already
 * running. The task runs queryImageIds and then clears the flag.
 */
package com.tencent.assistant.connection;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.connector.ipc.ConnectorIpc;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageIdScanner
{
  /**
   * Set before a task starts and cleared by the task after its query, so calls made in between
   * start nothing.
   */
  static volatile boolean sScanning = false;

  public static int[] scanImageIds(Context context, long time)
  {
    if (!sScanning)
    {
      sScanning = true;
      ImageScanTask task = new ImageScanTask(context, time);
      TemporaryThreadManager.get().start(task);
    }
    // Always null; the ids arrive only in message 1041.
    return null;
  }

  // Posts message 1041 with the ids of images added after the given time that the connector knows, or null
  static void queryImageIds(Context context, long time)
  {
    ArrayList<Integer> imageIds = null;
    Cursor cursor = null;
    EventDispatcher dispatcher = AstApp.self().getEventDispatcher();
    try
    {
      String[] projection = new String[3];
      projection[0] = "_id";
      projection[1] = "date_added";
      projection[2] = "_data";
      // date_added is in seconds, so a time of 1,700,000 ms selects rows with date_added > 1700.
      String selection = "date_added > " + time / 1000L;
      cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        imageIds = new ArrayList();
        int pathIndex = cursor.getColumnIndexOrThrow("_data");
        int idIndex = cursor.getColumnIndexOrThrow("_id");
        do
        {
          String path = cursor.getString(pathIndex);
          int pathId = ConnectorIpc.getInstance().getPathId(path);
          // Images whose path the connector maps to no positive id are left out.
          if (pathId <= 0)
            continue;
          int id = cursor.getInt(idIndex);
          imageIds.add(Integer.valueOf(id));
        }
        while (cursor.moveToNext());
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      if (imageIds != null)
        imageIds.clear();
      // Any failure posts null, even when some ids were already gathered.
      dispatcher.sendMessage(dispatcher.obtainMessage(1041, null));
      return;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    if ((imageIds != null) && (!imageIds.isEmpty()))
    {
      int[] ids = new int[imageIds.size()];
      Iterator<Integer> iterator = imageIds.iterator();
      int index = 0;
      while (iterator.hasNext())
      {
        ids[index] = iterator.next();
        index++;
      }
      dispatcher.sendMessage(dispatcher.obtainMessage(1041, ids));
    }
    else
    {
      dispatcher.sendMessage(dispatcher.obtainMessage(1041, null));
    }
  }
}
