/*
 * Holds a flag value and an AppListManager reference; the untyped deliver casts each listener and
 * passes it to the typed overload, which hands over the stored flag.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.event.AppEvent;
import com.tencent.assistant.module.callback.AppListCallback;

/**
 * Event that passes one flag value to each AppListCallback through onFlagChanged.
 */
class FlagChangedCallback
  implements AppEvent
{
  final AppListManager manager;
  final int flag;
  
  FlagChangedCallback(AppListManager manager, int flag)
  {
    this.manager = manager;
    this.flag = flag;
  }
  
  @Override
  public void deliver(Object listener)
  {
    // A listener that is not an AppListCallback makes this cast throw ClassCastException.
    deliver((AppListCallback)listener);
  }
  
  public void deliver(AppListCallback callback)
  {
    callback.onFlagChanged(this.flag);
  }
}
