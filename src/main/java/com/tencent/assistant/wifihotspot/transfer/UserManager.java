/*
 * Handles the handshake and user list carried in UserInfo messages. The server greets a peer with
 * type 0 and a random watchword, and the peer reports it through the callback and answers 1 with
 * the same watchword. The server rejects that request with 3 when over four users are listed;
 * otherwise it passes the request to the callback. acceptUser then answers 2, sends the newcomer
 * the current list, registers it with the engine and announces it to the others as type 4. Types 4
 * and 5 received later add and remove users, and each change is reported through
 * onUserListChanged.
 */
package com.tencent.assistant.wifihotspot.transfer;

import android.content.Context;
import android.os.Build;

import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.ReceivedMessage;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketCodec;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketMessage;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class UserManager
{
  protected Context context;
  /**
   * UserInfo records known to this side, unique by userId; newcomers are sent this list, and
   * broadcastMessage sends to each entry.
   */
  protected ArrayList users;
  private WifiTransferCallback callback = null;

  private String[] watchwords = null;

  public UserManager(Context context)
  {
    this.context = context;
    this.users = new ArrayList();
    // The greeting phrases come from the app resources, so context must be non-null; pickWatchword
    // chooses among them.
    this.watchwords = context.getResources().getStringArray(R.array.wifitransfer_watchword);
  }

  public void broadcastMessage(WifiTransferEngine engine, WifiSocketMessage sendMsg)
  {
    if ((sendMsg == null) || (engine == null)) {
      return;
    }
    Iterator iterator = this.users.iterator();
    while (iterator.hasNext())
    {
      UserInfo userInfo = (UserInfo)iterator.next();
      engine.sendTo(sendMsg, userInfo.userId);
    }
  }

  public void removeUser(String userId, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((userId == null) || (engine == null)) {
      return;
    }
    Iterator iterator = this.users.iterator();
    UserInfo userInfo = null;
    while (iterator.hasNext())
    {
      UserInfo user = (UserInfo)iterator.next();
      // Only the first matching record is removed; an unknown id changes nothing and reports
      // nothing.
      if (user.userId.equals(userId))
      {
        userInfo = user;
        break;
      }
    }
    if (userInfo != null) {
      this.users.remove(userInfo);

      // Only the server reports the removal through onUserRemoved and tells the remaining users
      // with a type 5 status.
      if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
      {
        if (this.callback != null)
          this.callback.onUserRemoved(userId);

        sendUserStatus(engine, userInfo, (byte) 5);
      }

      if (this.callback != null)
        this.callback.onUserListChanged(this.users);
    }
  }

  public void clearUsers(WifiTransferEngine.EWifiTransferRole role)
  {
    // Only a client's list is emptied; a server keeps its users.
    if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferClient)
      this.users.clear();
  }

  public void addUser(UserInfo addNewUserInfo, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    // A user is ignored unless the engine reports its id as connected, and an id already listed
    // returns below, so a repeated join changes nothing.
    if ((addNewUserInfo == null) || (engine == null) || (!engine.isClientConnected(addNewUserInfo.userId)))
      return;

    Iterator iterator = this.users.iterator();

    UserInfo userInfo;
    while (iterator.hasNext())
    {
      userInfo = (UserInfo)iterator.next();
      if (userInfo.userId.equals(addNewUserInfo.userId))
      {
        return;
      }
    }

    this.users.add(addNewUserInfo);

    // The server announces the newcomer to everyone else as type 4; a client only records it.
    if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
      sendUserStatus(engine, addNewUserInfo, (byte) 4);

    if (this.callback != null)
      this.callback.onUserListChanged(this.users);
  }

  public void sendHello(String userId, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    // Only the server greets; a client returns at once. The greeting carries the local id so the
    // peer can answer it.
    if ((userId == null) || (engine == null) || (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferClient))
      return;

    UserInfo hello = new UserInfo();
    hello.msgType = 0;
    hello.deviceModel = Build.MODEL;
    hello.userId = engine.getLocalId();

    hello.watchword = pickWatchword();

    engine.sendTo(new WifiSocketMessage(hello), userId);
  }

  public void sendReject(UserInfo incUserInfo, WifiTransferEngine engine)
  {
    UserInfo reject = new UserInfo();
    reject.msgType = 3;
    reject.userId = engine.getLocalId();
    reject.deviceModel = Build.MODEL;

    // There are no null checks, so incUserInfo and engine must both be non-null.
    engine.sendTo(new WifiSocketMessage(reject), incUserInfo.userId);
  }

  public void acceptUser(UserInfo incUserInfo, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    UserInfo info = new UserInfo();
    info.msgType = 2;
    info.userId = engine.getLocalId();

    // The requester hears type 2 first. On the server the list is sent before addUser, so it
    // leaves out the newcomer itself, and registerClient runs before addUser, whose first check
    // asks the engine whether that id is connected.
    engine.sendTo(new WifiSocketMessage(info), incUserInfo.userId);

    if (role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
    {
      broadcastUserList(engine, incUserInfo.userId);

      engine.registerClient(incUserInfo.userId);

      addUser(incUserInfo, engine, role);
    }
  }

  public void dispatchMessage(ReceivedMessage msgContext, ClientWifiSocketData incData, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    if ((msgContext == null) || (incData == null) || (engine == null))
      return;

    UserInfo userInfo = (UserInfo)WifiSocketCodec.decode(incData);
    if (userInfo == null)
      return;

    switch (userInfo.msgType)
    {
    default:
      break;
    case 0:
      replyHello(userInfo, msgContext.senderId, engine);
      break;
    case 1:
      // With more than four users the request is answered with type 3 instead of being passed on
      if (this.users.size() > 4)
      {
        sendReject(userInfo, engine);
      }
      else
      {
        // Without a callback the request is neither accepted nor rejected. With four users listed
        // a new request still reaches the callback; only once five are listed is the next one
        // rejected.
        if (this.callback == null)
          break;
        this.callback.onConnectRequest(userInfo);
      }
      break;
    case 2:
      onAccepted(userInfo);

      break;
    case 3:
      onRejected(userInfo);
      break;
    case 4:
      handleJoinUser(userInfo, engine, role);
      break;
    case 5:
      handleRemoveUser(userInfo, engine, role);
    }
  }

  protected void replyHello(UserInfo incUserInfo, String receivedId, WifiTransferEngine engine)
  {
    if ((incUserInfo == null) || (engine == null) || (receivedId == null))
      return;

    if (this.callback != null)
      this.callback.onHelloReceived(incUserInfo.deviceModel, incUserInfo.watchword);

    UserInfo info = new UserInfo();
    info.msgType = 1;
    info.userId = engine.getLocalId();
    info.deviceModel = Build.MODEL;
    // The watchword is echoed back unchanged, so the greeting side gets its own phrase back in the
    // request.
    info.watchword = incUserInfo.watchword;

    engine.sendTo(new WifiSocketMessage(info), receivedId);
  }

  protected void onAccepted(UserInfo uInfo)
  {
    if (this.callback != null)
      this.callback.onConnectResult(true);
  }

  protected void onRejected(UserInfo uInfo)
  {
    if (this.callback != null)
      this.callback.onConnectResult(false);
  }

  protected void handleJoinUser(UserInfo join, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    addUser(join, engine, role);
  }

  protected void handleRemoveUser(UserInfo remove, WifiTransferEngine engine, WifiTransferEngine.EWifiTransferRole role)
  {
    removeUser(remove.userId, engine, role);
  }

  protected void sendUserStatus(WifiTransferEngine engine, UserInfo joinUserInfo, byte msgType)
  {
    // Only join (4) and leave (5) statuses are sent, and only the id, extra info and model are
    // copied into them.
    if ((engine == null) || (joinUserInfo == null) || ((msgType != 4) && (msgType != 5)))
      return;

    UserInfo info = new UserInfo();
    info.msgType = msgType;
    info.userId = joinUserInfo.userId;
    info.extraInfo = joinUserInfo.extraInfo;
    info.deviceModel = joinUserInfo.deviceModel;

    // The user the status is about is left out of the send.
    engine.sendToOthers(new WifiSocketMessage(info), joinUserInfo.userId);
  }

  protected void broadcastUserList(WifiTransferEngine engine, String receivedId)
  {
    if ((engine == null) || (receivedId == null))
      return;

    // The server first describes itself as a type 4 join, then sends each known user.
    UserInfo userInfo = new UserInfo();
    userInfo.msgType = 4;
    userInfo.userId = engine.getLocalId();
    userInfo.deviceModel = Build.MODEL;
    engine.sendTo(new WifiSocketMessage(userInfo), receivedId);

    Iterator iterator = this.users.iterator();
    while (iterator.hasNext())
    {
      UserInfo info = (UserInfo)iterator.next();
      // msgType is set on the stored records themselves, not on copies.
      info.msgType = 4;
      engine.sendTo(new WifiSocketMessage(info), receivedId);
    }
  }

  private String pickWatchword()
  {
    String watchword = null;

    if ((this.watchwords != null) && (this.watchwords.length > 0))
    {
      int count = this.watchwords.length;

      // The generator is seeded from the clock. For example, with three phrases and an absolute
      // value of 10, the index is 10 % 3 = 1.
      int index = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % count;
      watchword = this.watchwords[index];
    }
    else {
      // A fixed built-in phrase is used when the resource array is null or empty.
      watchword = "我激动的说不出话了。";
    }

    return watchword;
  }

  public void setCallback(WifiTransferCallback callback)
  {
    this.callback = callback;
  }
}
