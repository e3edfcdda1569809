package com.tencent.assistant.plugin.mgr;

import android.os.Build;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.PluginAppInfo;

/**
 * Decides whether a plugin can be used on this device and this host version.
 */
public class PluginCompatChecker {

    /**
     * The system version is at least minApiLevel and the host version code is within [minHostVersion, maxHostVersion]
     * (no limit when maxHostVersion is 0).
     */
    public static boolean isCompatible(PluginAppInfo plugin) {
        int hostVersion = Global.getAppVersionCode();
        return plugin.minApiLevel <= Build.VERSION.SDK_INT && hostVersion >= plugin.minHostVersion
                && (plugin.maxHostVersion == 0 || hostVersion <= plugin.maxHostVersion);
    }
}
