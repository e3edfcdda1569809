package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * 传输协议（FileTransferHandler、UserManager）报给引擎的事件
 */
public interface WifiTransferCallback {

    /** 对方要发来一个文件：返回 1 接收，2 空间不足，4 已经有了 */
    byte onFileRequest(String fileId, String filePath, String fileName, String category, String userId, long fileSize);

    /** 对方对我们发的文件的回答（2 空间不足，4 已经有了） */
    void onFileStateChanged(String fileId, String filePath, String userId, byte msgType);

    void onFileSending(String fileId, String filePath, String userId);

    void onFileReceived(String fileId, String savePath, String fileName, String category, String fromUser);

    void onUserListChanged(ArrayList<UserInfo> users);

    void onUserRemoved(String userId);

    void onConnectRequest(UserInfo user);

    void onHelloReceived(String deviceModel, String watchword);

    void onConnectResult(boolean accepted);
}
