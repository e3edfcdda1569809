package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * 引擎报给传输界面的事件
 */
public interface TransferEventListener {

    void onUserListChanged(ArrayList<UserInfo> users);

    void onHotspotStateChanged(boolean enabled);

    /** 和热点的连接断了（false） */
    void onConnectionStateChanged(boolean connected);

    /** 连上了创建热点的手机，收到了它的暗号 */
    void onLinkStateChanged(boolean linked);

    void onReceiveStart(String fileId, String remotePath, String localName);

    /** 对方回答不收我们的文件：2 对方空间不足，4 对方已经有了 */
    void onReceiveFailed(String fileId, String remotePath, String localName, byte operateType);

    void onReceiveSuccess(String fileId, String savePath, String fileName, String fileExt, String fromUser);

    void onReceiveProgress(String fileId, long offset, long fileSize);

    void onReceiveCancelled(String fileId);

    /** 对方要发来文件：返回 1 接收，2 空间不足，4 已经收过 */
    byte onReceiveRequest(String fileId, String remotePath, String fileName, String category, String fromUser, long fileSize);

    void onConnectedUsersChanged(ArrayList<UserInfo> users);

    /** 加入的请求被同意（true）或拒绝 */
    void onInviteResult(boolean accepted);

    void onReceiveError(String fileId, String netError);

    void onConnectRequest(UserInfo user);

    void onFileRemoved(String fileId);
}
