/*
 * Runs on the main thread, posted by sendHeartbeat on each timer tick, and sends one new Heartbeat
 * message to every peer through the manager's current engine. When no engine is set, the tick is
 * skipped.
 */
package com.tencent.assistant.wifihotspot.transfer;

import com.tencent.assistant.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketMessage;

class HeartbeatRunnable
  implements Runnable
{
  final HeartbeatManager manager;

  HeartbeatRunnable(HeartbeatManager heartbeatManager)
  {
    this.manager = heartbeatManager;
  }

  @Override
  public void run()
  {
    if (this.manager.engine != null)
    {
      Heartbeat localHeartbeat = new Heartbeat();
      WifiSocketMessage message = new WifiSocketMessage(localHeartbeat);

      this.manager.engine.sendToAll(message);
    }
  }
}
