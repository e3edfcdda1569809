/*
 * Broadcast event that calls onUsbConnected on each listener. PcConnectionManager sends it when
 * connect finds a USB link. A listener that is not a PcStateListener makes the cast throw.
 */
package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

class UsbConnectedCallback
  implements AppEvent
{
  final PcConnectionManager mManager;

  UsbConnectedCallback(PcConnectionManager manager)
  {
    this.mManager = manager;
  }

  @Override
  public void call(Object listener)
  {
    notifyUsbConnected((PcStateListener)listener);
  }

  public void notifyUsbConnected(PcStateListener listener)
  {
    listener.onUsbConnected();
  }
}
