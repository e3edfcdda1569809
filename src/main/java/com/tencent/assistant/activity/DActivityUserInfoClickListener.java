/*
 * Click listener that shows, in a long toast, the toString() of the login info PluginLoginBridge
 * returns for the get_user_info key, the same path the login listener takes.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.plugin.bridge.PluginLoginBridge;

class DActivityUserInfoClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityUserInfoClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.activity, PluginLoginBridge.getUserLoginInfo("get_user_info").toString(), Toast.LENGTH_LONG).show();
    }
}
