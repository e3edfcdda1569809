/*
 * Runs the file-offer exchange carried in FileOption messages. An offer of type 0 goes out, and
 * the receiver asks the callback for an answer, echoing the offer back with that answer as its
 * type. An answer of 1 reaches respondFileInfo on the offering side, which sends the file itself
 * as type 3. The receiver's relayFileRequest reports the file and, on the server, offers it on to
 * the other clients. offeredFiles ties each generated id to its path, and pendingFiles keeps files
 * to offer again to a later peer.
 */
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
  /**
   * Files this side sent or received, replayed to a later peer by resendPendingFiles.
   */
  private ArrayList pendingFiles = null;
  private WifiTransferCallback callback = null;
  /**
   * Maps each generated file id to its local path; respondFileInfo sends a file only when both the
   * id and the path match.
   */
  private Map offeredFiles = null;

  public FileTransferHandler()
  {
    this.pendingFiles = new ArrayList();
    this.offeredFiles = Collections.synchronizedMap(new HashMap());
  }

  public String sendFile(WifiTransferEngine engine, String filePath, String fileName, byte type)
  {
    String fileId = null;
    // This is null when the path is null or the file does not exist; then nothing is sent and null
    // is returned.
    FileOption option = buildFileOption(filePath, fileName, (byte) 0, engine.getLocalId());

    if (option != null)
    {
      // The type goes in the extra info, which every reply and the file itself carry on
      option.extInfo = String.valueOf(type);
      // Storing the offer's id on the pending entry lets a resend reuse that id while the file is
      // still untaken.
      addPendingFile(filePath, fileName, engine.getLocalId()).fileId = option.fileId;

      WifiSocketMessage message = new WifiSocketMessage(option, null);

      engine.sendToAll(message);
      fileId = option.fileId;

    }

    return fileId;
  }

  public String sendFileToUser(WifiTransferEngine engine, String filePath, String fileName, String fromUserId, String toUserId, String offerId)
  {
    String fileId = null;

    FileOption option = buildFileOption(filePath, fileName, (byte) 0, fromUserId);
    if (option != null)
    {
      // A file this side offered that no one has taken keeps the offer's id, so its row on the screen follows
      if (offerId != null)
        option.fileId = offerId;
      WifiSocketMessage message = new WifiSocketMessage(option, null);

      engine.sendTo(message, toUserId);

      fileId = option.fileId;
    }

    return fileId;
  }

  public String sendFileToOthers(WifiTransferEngine engine, String filePath, String fileName, String fromUserId, String exceptUserId)
  {
    String fileId = null;
    FileOption option = buildFileOption(filePath, fileName, (byte) 0, fromUserId);
    if (option != null)
    {
      WifiSocketMessage message = new WifiSocketMessage(option, null);
      // The user in exceptUserId is left out of the send; callers pass the file's owner there, so
      // the file is not offered back to them.
      engine.sendToOthers(message, exceptUserId);
      fileId = option.fileId;

    }

    return fileId;
  }

  public void resendPendingFiles(WifiTransferEngine engine, String toUserId)
  {
    // The loop runs over a copy, so entries added to pendingFiles during sending do not affect it.
    // Each entry is offered in its original owner's name. An entry whose id was cleared after
    // being taken, or that arrived through relayFileRequest, gets a fresh id.
    ArrayList files = new ArrayList();
    files.addAll(this.pendingFiles);
    Iterator iterator = files.iterator();

    while (iterator.hasNext())
    {
      PendingFileEntry pending = (PendingFileEntry)iterator.next();
      sendFileToUser(engine, pending.filePath, pending.fileName, pending.userId, toUserId, pending.fileId);
    }
  }

  public void dispatchMessage(ReceivedMessage msgContext, ClientWifiSocketData incData, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((msgContext == null) || (incData == null) || (engine == null))
      return;

    FileOption option = (FileOption)WifiSocketCodec.decode(incData);
    if (option == null)
      return;

    // Type 0 is an offer, 1 an accepting answer and 3 the file itself; 2 and 4 are other answers
    // that are only reported to the callback.
    switch (option.msgType)
    {
    default:
      break;
    case 0:
      handleFileRequest(option, msgContext.senderId, engine, role);
      break;
    case 1:
      respondFileInfo(option, msgContext.senderId, engine);
      break;
    case 2:
    case 4:
      if (this.callback == null)
        break;
      this.callback.onFileStateChanged(option.fileId, option.filePath, option.userId, option.msgType);
      break;
    case 3:
      // The saved path comes from the incoming data's annexSavePath, not from the option, whose
      // filePath still names the sender's copy.
      relayFileRequest(option.fileId, option.fileName, incData.annexSavePath, option.category, msgContext.senderId, engine, role);
    }
  }

  protected void handleFileRequest(FileOption option, String receivedId, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((option == null) || (receivedId == null) || (engine == null))
      return;

    // With no callback set, every offer is answered 1, so the file is accepted and the offering
    // side goes on to send it.
    byte result = 1;
    if (this.callback != null)
      result = this.callback.onFileRequest(option.fileId, option.filePath, option.fileName, option.category, option.userId, option.fileSize);

    // On the server, answer 4 also passes the file on to the other clients
    if ((result == 4) && (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer))
      sendFileToOthers(engine, option.filePath, option.fileName, option.userId, option.userId);

    // The reply keeps the offer's id, path and extra info, so the offering side can match it
    // against offeredFiles.
    FileOption reply = copyOptionWithType(option, result);
    if (reply != null)
    {
      WifiSocketMessage message = new WifiSocketMessage(reply, null);

      engine.sendTo(message, receivedId);
    }
  }

  protected void respondFileInfo(FileOption option, String receivedId, WifiTransferEngine engine)
  {
    // An answer is dropped unless its id was generated here and names the same path. For example,
    // if id X was offered for /a.apk, an answer with id X naming /b.apk gets nothing.
    String offeredPath = (String)this.offeredFiles.get(option.fileId);
    if ((offeredPath == null) || (!offeredPath.equals(option.filePath)))
      return;

    File file = new File(option.filePath);
    if ((file == null) || (!file.exists()))
      return;

    FileOption reply = copyOptionWithType(option, (byte) 3);
    if (reply != null)
    {
      // Offers pass null as the second argument, but this message is given the file's path; for
      // type 3 the receiver reads where the file was saved from annexSavePath.
      WifiSocketMessage message = new WifiSocketMessage(reply, reply.filePath);

      engine.sendTo(message, receivedId);

      if (this.callback != null)
        this.callback.onFileSending(reply.fileId, reply.filePath, reply.userId);

      // Taken once: a later resend is a new offer, and the row keeps this one's state
      for (Object entry : this.pendingFiles)
        if (reply.fileId.equals(((PendingFileEntry) entry).fileId))
          ((PendingFileEntry) entry).fileId = null;
    }
  }

  private void relayFileRequest(String fileId, String fileName, String savePath, String category, String fromUser, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if (this.callback != null)
      this.callback.onFileReceived(fileId, savePath, fileName, category, fromUser);

    // The entry is stored with no file id, so a later resend offers it under a new id, in the name
    // of the user it came from.
    addPendingFile(savePath, fileName, fromUser);

    // On the server, the file is offered again from the saved local copy to every other client,
    // leaving out the one it came from.
    if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
      sendFileToOthers(engine, savePath, fileName, fromUser, fromUser);
  }

  protected FileOption buildFileOption(String filePath, String fileName, byte msgType, String userId)
  {
    if (filePath == null)
      return null;

    File file = new File(filePath);
    if ((file == null) || (!file.exists()))
      return null;

    FileOption option = new FileOption();
    option.fileId = UUID.randomUUID().toString();

    if (fileName == null)
      option.fileName = file.getName();
    else {
      option.fileName = fileName;
    }
    option.fileSize = file.length();
    // The category is the text after the last dot, lower-cased: '/sdcard/A.JPG' gives 'jpg'. With
    // no dot, lastIndexOf returns -1, so the whole path is used, lower-cased.
    option.category = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
    option.filePath = filePath;
    option.msgType = msgType;
    option.userId = userId;

    option.extInfo = "";

    // The map is keyed by this generated id. When sendFileToUser swaps in an older offer id, the
    // answer still matches, because that id was registered when it was first built.
    this.offeredFiles.put(option.fileId, filePath);

    return option;
  }

  /**
   * Every field is copied except msgType, which becomes newType, so both sides keep referring to
   * the same file id.
   */
  private FileOption copyOptionWithType(FileOption original, byte newType)
  {
    if (original == null) {
      return null;
    }
    FileOption option = new FileOption();
    option.msgType = newType;
    option.fileId = original.fileId;
    option.fileName = original.fileName;
    option.filePath = original.filePath;
    option.fileSize = original.fileSize;
    option.category = original.category;
    option.extInfo = original.extInfo;
    option.userId = original.userId;
    return option;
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
