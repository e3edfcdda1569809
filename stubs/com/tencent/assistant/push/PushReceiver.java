// Stand-in: the push channel (a push service that delivers the server's messages to the phone) is an outside service
// and is not rebuilt. Here a pushed message arrives as a broadcast ACTION_PUSH whose extra "push_info" holds the
// JCE-encoded PushInfo; it is handed to the app's PushInfoManager as the push service would.
package com.tencent.assistant.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.manager.PushInfoManager;
import com.tencent.assistant.protocol.jce.PushInfo;

/**
 * Push message receiver (stand-in): a received PushInfo goes to PushInfoManager to be recorded and shown.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "com.tencent.assistant.action.PUSH";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] data = intent.getByteArrayExtra("push_info");
        if (data != null) {
            PushInfo info = new PushInfo();
            info.readFrom(new JceInputStream(data));
            PushInfoManager.getInstance().recordPushInfo(info);
        }
    }
}
