/*
 * Posted to the main thread by a timeout sweep. It drops the client's heartbeat record, then tells
 * the listener, and does nothing at all when no listener is set.
 */
package com.tencent.assistant.wifihotspot.transfer;

class ClientTimeoutRunnable
  implements Runnable
{
  final HeartbeatManager manager;
  final String clientId;

  ClientTimeoutRunnable(HeartbeatManager heartbeatManager, String clientId)
  {
    this.manager = heartbeatManager;
    this.clientId = clientId;
  }

  @Override
  public void run()
  {
    if (this.manager.listener != null)
    {
      this.manager.removeClient(this.clientId);

      this.manager.listener.onClientTimeout(this.clientId);
    }
  }
}
