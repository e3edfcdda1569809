/*
 * A timer task that, on each scheduled run, hands the heartbeat send to the manager.
 */
package com.tencent.assistant.wifihotspot.transfer;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask
{
  final HeartbeatManager manager;

  HeartbeatTask(HeartbeatManager heartbeatManager)
  {
    this.manager = heartbeatManager;
  }

  @Override
  public void run()
  {
    this.manager.sendHeartbeat();
  }
}
