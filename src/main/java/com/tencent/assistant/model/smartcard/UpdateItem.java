package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;

/**
 * Self-update card (type 6): the installed version and the new version given by the server.
 */
public class UpdateItem extends CardItem {

    public LocalApkInfo localApk;
    public SelfUpdateInfo info;
}
