package com.tencent.assistant.wifihotspot.transfer;

public class PendingFileEntry
{
  public String fileName = null;
  public String filePath = null;
  public String userId = null;
  /** The offer's id while no one has taken the file, for a file this side sent */
  public String fileId = null;

  protected PendingFileEntry()
  {
  }
}
