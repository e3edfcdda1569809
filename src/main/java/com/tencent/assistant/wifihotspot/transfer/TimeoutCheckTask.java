/*
 * A timer task that runs the manager's timeout sweep directly on the timer's own thread.
 */
package com.tencent.assistant.wifihotspot.transfer;

import java.util.TimerTask;

class TimeoutCheckTask extends TimerTask
{
  final HeartbeatManager manager;

  TimeoutCheckTask(HeartbeatManager heartbeatManager)
  {
    this.manager = heartbeatManager;
  }

  @Override
  public void run()
  {
    this.manager.checkTimeouts();
  }
}
