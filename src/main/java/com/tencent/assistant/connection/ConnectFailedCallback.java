package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

/**
 * Broadcast event that calls onConnectFailed on each listener. The cast in call throws if a
 * listener is not a PcStateListener.
 */
class ConnectFailedCallback
  implements AppEvent
{
  final PcConnectionManager mManager;

  ConnectFailedCallback(PcConnectionManager manager)
  {
    this.mManager = manager;
  }

  @Override
  public void call(Object listener)
  {
    notifyConnectFailed((PcStateListener)listener);
  }

  public void notifyConnectFailed(PcStateListener listener)
  {
    listener.onConnectFailed();
  }
}
