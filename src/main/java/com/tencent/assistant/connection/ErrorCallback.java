/*
 * Broadcast event that hands the stored error code to each listener's onError. call casts every
 * listener to PcStateListener, so any other type throws.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class ErrorCallback
  implements AppEvent
{
  final int mCode;
  final PcConnectionManager mManager;

  ErrorCallback(PcConnectionManager manager, int code)
  {
    this.mManager = manager;
    this.mCode = code;
  }

  @Override
  public void call(Object listener)
  {
    notifyError((PcStateListener)listener);
  }

  public void notifyError(PcStateListener listener)
  {
    listener.onError(this.mCode);
  }
}
