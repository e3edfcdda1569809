/*
 * Event that carries one loaded homepage page to an AppListCallback. Afterwards it replays the
 * flag changes that FlagChangeListener queued before a page had loaded.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.event.AppEvent;
import com.tencent.assistant.module.callback.AppListCallback;

import java.util.ArrayList;
import java.util.List;

class AppListResultCallback
  implements AppEvent
{
  final AppListManager manager;
  final int requestId;
  final int errorCode;
  final boolean hasMore;
  final byte[] contextData;
  final boolean firstPage;
  final ArrayList headerList;
  final List items;
  
  AppListResultCallback(AppListManager manager, int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items)
  {
    this.manager = manager;
    this.requestId = requestId;
    this.errorCode = errorCode;
    this.hasMore = hasMore;
    this.contextData = contextData;
    this.firstPage = firstPage;
    this.headerList = headerList;
    this.items = items;
  }
  
  @Override
  public void deliver(Object listener)
  {
    // This is the untyped AppEvent entry point. The listener must be an AppListCallback, or the
    // cast throws ClassCastException.
    deliver((AppListCallback)listener);
  }
  
  public void deliver(AppListCallback callback)
  {
    callback.onAppListLoaded(this.requestId, this.errorCode, this.hasMore, this.contextData, this.firstPage, this.headerList, this.items);
    // flag changes that arrived before the first load are replayed now
    if (this.manager.pendingFlags.size() > 0)
    {
      // The queue is copied and then cleared before the replay, so the loop works on a private
      // list while FlagChangeListener can still add to the shared one.
      List pending = new ArrayList(this.manager.pendingFlags);
      this.manager.pendingFlags.clear();
      for (int i = 0; i < pending.size(); i++)
      {
        Integer flag = (Integer)pending.get(i);
        // Null entries are skipped.
        if (flag != null) {
          this.manager.notifyFlagChanged(flag.intValue());
        }
      }
    }
  }
}
