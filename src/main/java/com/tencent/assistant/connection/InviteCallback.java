/*
 * Broadcast event that passes the stored invite object to each listener's onInvite. call casts
 * each listener to PcStateListener and throws for any other type.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class InviteCallback
  implements AppEvent
{
  final Object mData;
  final PcConnectionManager mManager;

  InviteCallback(PcConnectionManager manager, Object data)
  {
    this.mManager = manager;
    this.mData = data;
  }

  @Override
  public void call(Object listener)
  {
    notifyInvite((PcStateListener)listener);
  }

  public void notifyInvite(PcStateListener listener)
  {
    listener.onInvite(this.mData);
  }
}
