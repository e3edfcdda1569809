package com.tencent.assistant.action;

/**
 * 动作（下载完成待安装、安装、卸载）的进度和结果
 */
public interface ActionCallback {

    void onProgress(int now, int total);

    /** actionId 为事件号，result 为 0 成功，now 为此时待处理的动作数 */
    void onActionResult(int actionId, int result, int now);
}
