package com.tencent.assistant.activity;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {
    final BaseActivity activity;

    DialogKeyListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Menu or back key closes the open menu window
        if ((i == 82 || i == 4) && this.activity.menuWindow != null && this.activity.menuWindow.isShowing()) {
            this.activity.menuWindow.dismiss();
        }
        return false;
    }
}
