/*
 * Key listener that closes its activity's menu window when the menu or back key arrives while that
 * window is showing.
 */
package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {
    final BaseActivity activity;

    MenuKeyListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Menu or back key closes the open menu window
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) && this.activity.menuWindow != null && this.activity.menuWindow.isShowing()) {
            this.activity.menuWindow.dismiss();
        }
        // Returns false even after dismissing, so the key is never consumed here.
        return false;
    }
}
