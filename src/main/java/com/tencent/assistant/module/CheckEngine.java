package com.tencent.assistant.module;

import com.tencent.assistant.module.update.AppUpdateManager;

/**
 * Checks installed apps for updates right away (used by the debug screen).
 */
public class CheckEngine {

    /** Returns the request id; -1 when the installed apps have not been read yet. */
    public int check() {
        return AppUpdateManager.getInstance().checkUpdate();
    }
}
