/*
 * Callbacks that PcConnectionManager invokes through its AppEvent wrappers, one method per
 * outcome: errors, invites, the PC list, and USB, Wi-Fi or failed connections.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.EventListener;

public abstract interface PcStateListener extends EventListener
{
  public abstract void onError(int errorCode);

  public abstract void onInvite(Object invite);
  public abstract void onInviteError(int errorCode);
  public abstract void onPcList(Object pcList);
  public abstract void onConnectFailed();
  public abstract void onUsbConnected();
  public abstract void onWifiConnected();
}
