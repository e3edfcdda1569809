/*
 * Toggles the header's check view on each click. If a handler is attached, it also sends that
 * handler a header-check message with the new selected state. Each click reports 1215 as its
 * action id.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class HeaderToggleClickListener extends OnTMAParamClickListener {

    final ApkResultHeaderView headerView;

    HeaderToggleClickListener(ApkResultHeaderView apkResultHeaderView) {
        this.headerView = apkResultHeaderView;
    }

    @Override
    public void onTMAClick(View view) {
        this.headerView.checkView.setSelected(!this.headerView.checkView.isSelected());
        if (this.headerView.handler != null) {
            // The message carries the state after the toggle, boxed as a Boolean in its obj field.
            this.headerView.handler.sendMessage(this.headerView.handler.obtainMessage(ApkMgrActivity.MSG_HEADER_CHECK, Boolean.valueOf(this.headerView.checkView.isSelected())));
        }
    }

    @Override
    public int getActionId() {
        return 1215;
    }
}
