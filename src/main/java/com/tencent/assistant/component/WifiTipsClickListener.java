/*
 * Click handler that forwards a click to the onTipsClicked method of its WifiTipsView and supplies
 * 200 as its action id.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class WifiTipsClickListener extends OnTMAParamClickListener {

    final WifiTipsView tipsView;

    WifiTipsClickListener(WifiTipsView wifiTipsView) {
        this.tipsView = wifiTipsView;
    }

    public void onTMAClick(View v) {
        this.tipsView.onTipsClicked();
    }

    public int getActionId() {
        return 200;
    }
}
