/*
 * Click listener for the forbidden dialog. Any click exits the app through AstApp, whichever view
 * was tapped.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.qq.AppService.AstApp;

class ForbiddenDialogClickListener implements View.OnClickListener {
    final ForbiddenDialogActivity activity;

    ForbiddenDialogClickListener(ForbiddenDialogActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
        AstApp.getInstance().exit();
    }
}
