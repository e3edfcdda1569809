/*
 * Forwards each notified flag to AppListManager's listeners once a page has loaded, and otherwise
 * queues it in pendingFlags. The name and time arguments are unused.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.NotifyListenerAdapter;

class FlagChangeListener
  extends NotifyListenerAdapter
{
  final AppListManager manager;
  
  FlagChangeListener(AppListManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onNotify(String name, int flag, long time)
  {
    if (this.manager.loaded)
    {
      this.manager.notifyFlagChanged(flag);
      return;
    }
    this.manager.pendingFlags.add(Integer.valueOf(flag));
  }
}
