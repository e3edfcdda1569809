package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * Events the engine reports to the transfer screen.
 */
public interface TransferEventListener {

    void onUserListChanged(ArrayList<UserInfo> users);

    void onHotspotStateChanged(boolean enabled);

    /** The connection to the hotspot was lost (false). */
    void onConnectionStateChanged(boolean connected);

    /** Connected to the phone that created the hotspot and received its secret code. */
    void onLinkStateChanged(boolean linked);

    void onReceiveStart(String fileId, String remotePath, String localName);

    /** The other side declined our file: 2 it lacks space, 4 it already has it. */
    void onReceiveFailed(String fileId, String remotePath, String localName, byte operateType);

    void onReceiveSuccess(String fileId, String savePath, String fileName, String fileExt, String fromUser);

    void onReceiveProgress(String fileId, long offset, long fileSize);

    void onReceiveCancelled(String fileId);

    /** The other side wants to send a file: returns 1 to accept, 2 for no space, 4 if already received. */
    byte onReceiveRequest(String fileId, String remotePath, String fileName, String category, String fromUser, long fileSize);

    void onConnectedUsersChanged(ArrayList<UserInfo> users);

    /** The join request was accepted (true) or rejected. */
    void onInviteResult(boolean accepted);

    void onReceiveError(String fileId, String netError);

    void onConnectRequest(UserInfo user);

    void onFileRemoved(String fileId);
}
