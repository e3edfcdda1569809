/*
 * Broadcast event that passes the stored invite error code, such as 69904 or a nonzero invite
 * result, to each listener's onInviteError after casting it to PcStateListener.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class InviteErrorCallback
  implements AppEvent
{
  final int mCode;
  final PcConnectionManager mManager;

  InviteErrorCallback(PcConnectionManager manager, int code)
  {
    this.mManager = manager;
    this.mCode = code;
  }

  @Override
  public void call(Object listener)
  {
    notifyInviteError((PcStateListener)listener);
  }

  public void notifyInviteError(PcStateListener listener)
  {
    listener.onInviteError(this.mCode);
  }
}
