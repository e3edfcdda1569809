package com.tencent.assistant.plugin.mgr;

import android.os.Build;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.PluginAppInfo;

/**
 * 判断插件能否在本机、本版本宿主上使用
 */
public class PluginCompatChecker {

    /** 系统版本不低于 minApiLevel，宿主版本号在 [minHostVersion, maxHostVersion] 内（maxHostVersion 为 0 不限） */
    public static boolean isCompatible(PluginAppInfo plugin) {
        int hostVersion = Global.getAppVersionCode();
        return plugin.minApiLevel <= Build.VERSION.SDK_INT && hostVersion >= plugin.minHostVersion
                && (plugin.maxHostVersion == 0 || hostVersion <= plugin.maxHostVersion);
    }
}
