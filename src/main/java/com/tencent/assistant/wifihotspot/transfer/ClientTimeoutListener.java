/*
 * Receives the id of a client whose heartbeats have stopped arriving.
 */
package com.tencent.assistant.wifihotspot.transfer;

public abstract interface ClientTimeoutListener
{
  public abstract void onClientTimeout(String clientId);
}
