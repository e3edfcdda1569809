package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * Events the transfer protocol (FileTransferHandler, UserManager) reports to the engine.
 */
public interface WifiTransferCallback {

    /** The other side wants to send a file: returns 1 to accept, 2 for no space, 4 if already present. */
    byte onFileRequest(String fileId, String filePath, String fileName, String category, String userId, long fileSize);

    /** The other side's answer to a file we sent (2 no space, 4 already has it). */
    void onFileStateChanged(String fileId, String filePath, String userId, byte msgType);

    void onFileSending(String fileId, String filePath, String userId);

    void onFileReceived(String fileId, String savePath, String fileName, String category, String fromUser);

    void onUserListChanged(ArrayList<UserInfo> users);

    void onUserRemoved(String userId);

    void onConnectRequest(UserInfo user);

    void onHelloReceived(String deviceModel, String watchword);

    void onConnectResult(boolean accepted);
}
