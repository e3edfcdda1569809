package com.tencent.assistant.action;

/**
 * Progress and results of actions (downloaded and awaiting install, install, uninstall).
 */
public interface ActionCallback {

    void onProgress(int now, int total);

    /** actionId is the event number, result is 0 on success, now is the number of actions pending at this moment. */
    void onActionResult(int actionId, int result, int now);
}
