package com.tencent.assistant.module;

import com.tencent.assistant.module.update.AppUpdateManager;

/**
 * 马上检查一次已安装应用的更新（调试界面用）
 */
public class CheckEngine {

    /** 返回请求号；还没读到已安装应用时为 -1 */
    public int check() {
        return AppUpdateManager.getInstance().checkUpdate();
    }
}
