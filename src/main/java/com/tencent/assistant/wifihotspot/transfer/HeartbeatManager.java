/*
 * Checks client liveness over one Timer. In heartbeat mode, every 1500 ms a heartbeat is posted to
 * the main thread and sent to all peers. In checking mode, each incoming heartbeat updates that
 * client's record, and a sweep on the timer thread every 1500 ms looks for records gone stale. A
 * client that stays stale is handed to removeClient and the timeout listener through a main-thread
 * runnable. Both start methods cancel and replace the same timer, so only one schedule runs at a
 * time.
 */
package com.tencent.assistant.wifihotspot.transfer;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class HeartbeatManager
{
  private Timer timer = null;
  ClientTimeoutListener listener = null;
  WifiTransferEngine engine = null;
  private HashMap clientRecords = null;

  public HeartbeatManager(WifiTransferEngine engine)
  {
    this.engine = engine;
    this.timer = new Timer();
    this.clientRecords = new HashMap();
  }

  public void startHeartbeatSender()
  {
    if (this.timer != null)
      this.timer.cancel();

    this.timer = new Timer();
    this.timer.schedule(new HeartbeatTask(this), 0L, 1500L);
  }

  public void startTimeoutChecker()
  {
    if (this.timer != null)
      this.timer.cancel();

    this.timer = new Timer();

    this.timer.schedule(new TimeoutCheckTask(this), 0L, 1500L);
  }

  public void stopTimer()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
  }

  public synchronized void onHeartbeat(String clientId)
  {
    recordClient(clientId);
  }

  protected void recordClient(String clientId)
  {
    if (clientId == null)
      return;

    ClientRecord record = (ClientRecord)this.clientRecords.get(clientId);
    if (record == null)
    {
      // A first heartbeat only registers the client with lastTime 0. The next sweep stamps the
      // current time, so timing starts from that sweep rather than from the heartbeat.
      record = new ClientRecord(this);

      record.missedCount = 0;
      record.lastTime = 0L;

      this.clientRecords.put(clientId, record);
    }
    else
    {
      record.missedCount = 0;
      record.lastTime = System.currentTimeMillis();
    }
  }

  public synchronized void removeClient(String clientId)
  {
    if (clientId == null)
      return;

    this.clientRecords.remove(clientId);
  }

  protected void sendHeartbeat()
  {
    MainThreadHandler.getHandler().post(new HeartbeatRunnable(this));
  }

  protected synchronized void checkTimeouts()
  {
    Iterator iterator = this.clientRecords.entrySet().iterator();

    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String clientId = (String)entry.getKey();
      ClientRecord record = (ClientRecord)entry.getValue();

      if (record.lastTime == 0L)
        record.lastTime = System.currentTimeMillis();

      // Each check past the interval counts as a miss; the client is reported from the third miss on
      if (System.currentTimeMillis() - record.lastTime > 1500L)
      {
        // Misses with missedCount 0 and 1 only count; at 2 the timeout is posted. Posting instead
        // of removing here leaves the map untouched while this synchronized loop walks it. The
        // count keeps rising, so a client not yet removed is posted again on each later sweep.
        if (record.missedCount >= 2)
          MainThreadHandler.getHandler().post(new ClientTimeoutRunnable(this, clientId));

        record.missedCount += 1;
      }
    }
  }

  public void setEngine(WifiTransferEngine engine) {
    this.engine = engine;
  }

  public void setListener(ClientTimeoutListener listener) {
    this.listener = listener;
  }
}
