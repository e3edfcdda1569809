package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;

/**
 * 自更新卡片（类型 6）：本机安装的版本和服务器给出的新版本
 */
public class UpdateItem extends CardItem {

    public LocalApkInfo localApk;
    public SelfUpdateInfo info;
}
