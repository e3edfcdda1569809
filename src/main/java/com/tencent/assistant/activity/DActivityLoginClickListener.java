/*
 * Click listener that asks PluginLoginBridge for login info with the start_login_process key and
 * shows its toString() in a long toast.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.bridge.PluginLoginBridge;

class DActivityLoginClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityLoginClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.activity, PluginLoginBridge.getUserLoginInfo("start_login_process").toString(), Toast.LENGTH_LONG).show();
    }
}
