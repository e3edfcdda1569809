package com.tencent.assistant.utils;

import com.tencent.assistant.st.StatCodeMapper;

/**
 * Reports a confirm tap in the install or uninstall confirmation dialog: action 305 for install, 1001 for uninstall.
 */
public class DialogActionUtil {

    public static void onInstallConfirmed(int pageId) {
        StatCodeMapper.getInstance().report(pageId, 0, "03_001", 305, (byte) 0, null);
    }

    public static void onUninstallConfirmed(int pageId) {
        StatCodeMapper.getInstance().report(pageId, 0, "03_001", 1001, (byte) 0, null);
    }
}
