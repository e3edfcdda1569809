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

    ClientRecord localClientRecord = (ClientRecord)this.clientRecords.get(clientId);
    if (localClientRecord == null)
    {
      localClientRecord = new ClientRecord(this);

      localClientRecord.missedCount = 0;
      localClientRecord.lastTime = 0L;

      this.clientRecords.put(clientId, localClientRecord);
    }
    else
    {
      localClientRecord.missedCount = 0;
      localClientRecord.lastTime = System.currentTimeMillis();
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
    Iterator localIterator = this.clientRecords.entrySet().iterator();

    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      String clientId = (String)localEntry.getKey();
      ClientRecord localClientRecord = (ClientRecord)localEntry.getValue();

      if (localClientRecord.lastTime == 0L)
        localClientRecord.lastTime = System.currentTimeMillis();

      // Each check past the interval counts as a miss; the client is reported from the third miss on
      if (System.currentTimeMillis() - localClientRecord.lastTime > 1500L)
      {
        if (localClientRecord.missedCount >= 2)
          MainThreadHandler.getHandler().post(new ClientTimeoutRunnable(this, clientId));

        localClientRecord.missedCount += 1;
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
