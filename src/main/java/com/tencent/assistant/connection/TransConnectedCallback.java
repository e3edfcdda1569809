package com.tencent.assistant.connection;

import com.tencent.assistant.module.callback.AppEvent;

/**
 * Broadcast event that calls onTransConnected on each listener. The cast in call throws if a
 * listener is not a PcStateListener.
 */
class TransConnectedCallback
  implements AppEvent
{
  final PcConnectionManager mManager;

  TransConnectedCallback(PcConnectionManager manager)
  {
    this.mManager = manager;
  }

  @Override
  public void call(Object paramObject)
  {
    PcStateListener pcStateListener = (PcStateListener)paramObject;
    notifyTransConnected(pcStateListener);
  }

  public void notifyTransConnected(PcStateListener listener)
  {
    PcStateListener pcStateListener = listener;
    pcStateListener.onTransConnected();
  }
}
