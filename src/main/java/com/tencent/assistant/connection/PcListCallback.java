/*
 * Broadcast event that hands the stored pc list object to each listener's onPcList after casting
 * the listener to PcStateListener; any other type throws.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class PcListCallback
  implements AppEvent
{
  final Object mData;
  final PcConnectionManager mManager;

  PcListCallback(PcConnectionManager manager, Object data)
  {
    this.mManager = manager;
    this.mData = data;
  }

  @Override
  public void call(Object listener)
  {
    notifyPcList((PcStateListener)listener);
  }

  public void notifyPcList(PcStateListener listener)
  {
    listener.onPcList(this.mData);
  }
}
