package com.tencent.assistant.wifihotspot.transfer;

public class PendingFileEntry
{
  public String fileName = null;
  public String filePath = null;
  public String userId = null;

  protected PendingFileEntry()
  {
  }
}
