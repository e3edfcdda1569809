package com.tencent.assistant.utils;

import com.tencent.assistant.st.StatCodeMapper;

/**
 * 安装、卸载确认框里用户点了确认后的行为上报：安装为动作305，卸载为动作1001
 */
public class DialogActionUtil {

    public static void onInstallConfirmed(int pageId) {
        StatCodeMapper.getInstance().report(pageId, 0, "03_001", 305, (byte) 0, null);
    }

    public static void onUninstallConfirmed(int pageId) {
        StatCodeMapper.getInstance().report(pageId, 0, "03_001", 1001, (byte) 0, null);
    }
}
