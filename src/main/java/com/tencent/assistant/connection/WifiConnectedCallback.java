/*
 * Broadcast event that calls onWifiConnected on each listener. PcConnectionManager sends it when
 * connect finds a WIFI or TRANS link.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class WifiConnectedCallback
  implements AppEvent
{
  final PcConnectionManager mManager;

  WifiConnectedCallback(PcConnectionManager manager)
  {
    this.mManager = manager;
  }

  @Override
  public void call(Object listener)
  {
    notifyWifiConnected((PcStateListener)listener);
  }

  public void notifyWifiConnected(PcStateListener listener)
  {
    listener.onWifiConnected();
  }
}
