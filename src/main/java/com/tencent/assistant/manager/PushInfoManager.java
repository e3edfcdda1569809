/*
 * Holds the latest push info that is not shown as a notification. recordPushInfo hands each push
 * to PushInfoRecordTask on a temporary thread. That task saves the push id and then either shows a
 * notification or calls setPushInfo, after which getPushInfo returns it.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class PushInfoManager {
    
    private static PushInfoManager instance = null;

    private final int maxCount = 10;

    private PushInfo pushInfo = null;

    public static synchronized PushInfoManager getInstance() {
        if (instance == null) {
            instance = new PushInfoManager();
        }
        return instance;
    }

    private PushInfoManager() {
    }

    public void recordPushInfo(PushInfo pushInfo) {
        startRecordTask(pushInfo);
    }
    
    private void startRecordTask(PushInfo pushInfo){
        TemporaryThreadManager.get().start(new PushInfoRecordTask(this,pushInfo));
    }

    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    public PushInfo getPushInfo() {
        return pushInfo;
    }

}
