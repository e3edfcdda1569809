/*
 * Per-client heartbeat state for HeartbeatManager: when the last heartbeat arrived, and how many
 * sweeps have missed since.
 */
package com.tencent.assistant.wifihotspot.transfer;

public class ClientRecord
{
  final HeartbeatManager manager;
  public long lastTime = 0L;
  public int missedCount = 0;

  public ClientRecord(HeartbeatManager heartbeatManager)
  {
    this.manager = heartbeatManager;
  }
}
