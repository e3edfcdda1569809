package com.tencent.assistant.wifihotspot.transfer;

import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.ReceivedMessage;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketCodec;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FileTransferHandler
{
  private ArrayList pendingFiles = null;
  private WifiTransferCallback callback = null;
  private Map offeredFiles = null;

  public FileTransferHandler()
  {
    this.pendingFiles = new ArrayList();
    this.offeredFiles = Collections.synchronizedMap(new HashMap());
  }

  public String sendFile(WifiTransferEngine engine, String filePath, String fileName, byte type)
  {
    String fileId = null;
    FileOption localFileOption = buildFileOption(filePath, fileName, (byte) 0, engine.getLocalId());

    if (localFileOption != null)
    {
      // The type goes in the extra info, which every reply and the file itself carry on
      localFileOption.extInfo = String.valueOf(type);
      addPendingFile(filePath, fileName, engine.getLocalId()).fileId = localFileOption.fileId;

      WifiSocketMessage message = new WifiSocketMessage(localFileOption, null);

      engine.sendToAll(message);
      fileId = localFileOption.fileId;

    }

    return fileId;
  }

  public String sendFileToUser(WifiTransferEngine engine, String filePath, String fileName, String fromUserId, String toUserId, String offerId)
  {
    String fileId = null;

    FileOption localFileOption = buildFileOption(filePath, fileName, (byte) 0, fromUserId);
    if (localFileOption != null)
    {
      // A file this side offered that no one has taken keeps the offer's id, so its row on the screen follows
      if (offerId != null)
        localFileOption.fileId = offerId;
      WifiSocketMessage message = new WifiSocketMessage(localFileOption, null);

      engine.sendTo(message, toUserId);

      fileId = localFileOption.fileId;
    }

    return fileId;
  }

  public String sendFileToOthers(WifiTransferEngine engine, String filePath, String fileName, String fromUserId, String exceptUserId)
  {
    String fileId = null;
    FileOption localFileOption = buildFileOption(filePath, fileName, (byte) 0, fromUserId);
    if (localFileOption != null)
    {
      WifiSocketMessage message = new WifiSocketMessage(localFileOption, null);
      engine.sendToOthers(message, exceptUserId);
      fileId = localFileOption.fileId;

    }

    return fileId;
  }

  public void resendPendingFiles(WifiTransferEngine engine, String toUserId)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(this.pendingFiles);
    Iterator localIterator = localArrayList.iterator();

    while (localIterator.hasNext())
    {
      PendingFileEntry localPendingFileEntry = (PendingFileEntry)localIterator.next();
      sendFileToUser(engine, localPendingFileEntry.filePath, localPendingFileEntry.fileName, localPendingFileEntry.userId, toUserId, localPendingFileEntry.fileId);
    }
  }

  public void dispatchMessage(ReceivedMessage msgContext, ClientWifiSocketData incData, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((msgContext == null) || (incData == null) || (engine == null))
      return;

    FileOption localFileOption = (FileOption)WifiSocketCodec.decode(incData);
    if (localFileOption == null)
      return;

    switch (localFileOption.msgType)
    {
    default:
      break;
    case 0:
      handleFileRequest(localFileOption, msgContext.senderId, engine, role);
      break;
    case 1:
      respondFileInfo(localFileOption, msgContext.senderId, engine);
      break;
    case 2:
    case 4:
      if (this.callback == null)
        break;
      this.callback.onFileStateChanged(localFileOption.fileId, localFileOption.filePath, localFileOption.userId, localFileOption.msgType);
      break;
    case 3:
      relayFileRequest(localFileOption.fileId, localFileOption.fileName, incData.annexSavePath, localFileOption.category, msgContext.senderId, engine, role);
    }
  }

  protected void handleFileRequest(FileOption localFileOption, String receivedId, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((localFileOption == null) || (receivedId == null) || (engine == null))
      return;

    byte result = 1;
    if (this.callback != null)
      result = this.callback.onFileRequest(localFileOption.fileId, localFileOption.filePath, localFileOption.fileName, localFileOption.category, localFileOption.userId, localFileOption.fileSize);

    // On the server, answer 4 also passes the file on to the other clients
    if ((result == 4) && (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer))
      sendFileToOthers(engine, localFileOption.filePath, localFileOption.fileName, localFileOption.userId, localFileOption.userId);

    FileOption localFileOption1 = copyOptionWithType(localFileOption, result);
    if (localFileOption1 != null)
    {
      WifiSocketMessage message = new WifiSocketMessage(localFileOption1, null);

      engine.sendTo(message, receivedId);
    }
  }

  protected void respondFileInfo(FileOption localFileOption, String receivedId, WifiTransferEngine engine)
  {
    String offeredPath = (String)this.offeredFiles.get(localFileOption.fileId);
    if ((offeredPath == null) || (!offeredPath.equals(localFileOption.filePath)))
      return;

    File localFile = new File(localFileOption.filePath);
    if ((localFile == null) || (!localFile.exists()))
      return;

    FileOption localFileOption1 = copyOptionWithType(localFileOption, (byte) 3);
    if (localFileOption1 != null)
    {
      WifiSocketMessage message = new WifiSocketMessage(localFileOption1, localFileOption1.filePath);

      engine.sendTo(message, receivedId);

      if (this.callback != null)
        this.callback.onFileSending(localFileOption1.fileId, localFileOption1.filePath, localFileOption1.userId);

      // Taken once: a later resend is a new offer, and the row keeps this one's state
      for (Object entry : this.pendingFiles)
        if (localFileOption1.fileId.equals(((PendingFileEntry) entry).fileId))
          ((PendingFileEntry) entry).fileId = null;
    }
  }

  private void relayFileRequest(String fileId, String fileName, String savePath, String category, String fromUser, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if (this.callback != null)
      this.callback.onFileReceived(fileId, savePath, fileName, category, fromUser);

    addPendingFile(savePath, fileName, fromUser);

    if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
      sendFileToOthers(engine, savePath, fileName, fromUser, fromUser);
  }

  protected FileOption buildFileOption(String filePath, String fileName, byte msgType, String userId)
  {
    if (filePath == null)
      return null;

    File localFile = new File(filePath);
    if ((localFile == null) || (!localFile.exists()))
      return null;

    FileOption localFileOption = new FileOption();
    localFileOption.fileId = UUID.randomUUID().toString();

    if (fileName == null)
      localFileOption.fileName = localFile.getName();
    else {
      localFileOption.fileName = fileName;
    }
    localFileOption.fileSize = localFile.length();
    localFileOption.category = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
    localFileOption.filePath = filePath;
    localFileOption.msgType = msgType;
    localFileOption.userId = userId;

    localFileOption.extInfo = "";

    this.offeredFiles.put(localFileOption.fileId, filePath);

    return localFileOption;
  }

  private FileOption copyOptionWithType(FileOption original, byte newType)
  {
    if (original == null) {
      return null;
    }
    FileOption localFileOption = new FileOption();
    localFileOption.msgType = newType;
    localFileOption.fileId = original.fileId;
    localFileOption.fileName = original.fileName;
    localFileOption.filePath = original.filePath;
    localFileOption.fileSize = original.fileSize;
    localFileOption.category = original.category;
    localFileOption.extInfo = original.extInfo;
    localFileOption.userId = original.userId;
    return localFileOption;
  }

  private PendingFileEntry addPendingFile(String filePath, String fileName, String userId)
  {
    PendingFileEntry entry = new PendingFileEntry();
    entry.filePath = filePath;
    entry.fileName = fileName;
    entry.userId = userId;

    this.pendingFiles.add(entry);
    return entry;
  }

  public void setCallback(WifiTransferCallback callback)
  {
    this.callback = callback;
  }
}
