package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.PluginAppInfo;

import java.util.List;

/**
 * Follows a plugin list request: sent, loaded or failed.
 */
public interface GetPluginListCallback {

    void onPluginListRequest();

    void onPluginListLoaded(List<PluginAppInfo> plugins);

    void onPluginListFailed(int errorCode);
}
