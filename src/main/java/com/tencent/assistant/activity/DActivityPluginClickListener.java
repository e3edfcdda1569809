/*
 * Click listener that launches one fixed activity inside an installed plugin. It fetches the
 * plugin list with argument 1, shows a toast if the list is null or empty, and otherwise starts
 * the activity in the first plugin whose package name matches.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import java.util.List;

class DActivityPluginClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityPluginClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        List<PluginInfo> list = PluginManager.getInstance().getPluginList(1);
        if (list == null || list.size() == 0) {
            Toast.makeText(this.activity, "\u8bf7\u5148\u5b89\u88c5\u63d2\u4ef6!", Toast.LENGTH_LONG).show();
            return;
        }
        // Null entries are skipped, and if no plugin matches the click does nothing.
        for (PluginInfo pluginInfo : list) {
            if (pluginInfo != null && pluginInfo.getPackageName().equals("p.com.tencent.android.qqdownloader")) {
                PluginProxyActivity.startPluginActivity(this.activity, pluginInfo.getPackageName(), pluginInfo.getVersion(), "p.com.tencent.assistant.activity.PhotoBackupNewActivity", pluginInfo.getInProcess(), null, null);
                return;
            }
        }
    }
}
