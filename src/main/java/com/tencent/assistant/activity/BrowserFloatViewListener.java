/*
 * Maps the floating dialog's action slots to BrowserActivity share methods: the second, third and
 * fourth actions each call one share method, and the first action does nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;

class BrowserFloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener {
    final BrowserActivity activity;

    BrowserFloatViewListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onFirstAction() {
    }

    @Override
    public void onSecondAction() {
        this.activity.shareToQQFriend();
    }

    @Override
    public void onThirdAction() {
        this.activity.shareToQzone();
    }

    @Override
    public void onFourthAction() {
        this.activity.shareToWeChat();
    }
}
