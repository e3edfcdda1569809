/*
 * Click listener held by the forbidden dialog activity. Its onClick body is empty, so a click has
 * no effect.
 */
package com.tencent.assistant.activity;

import android.view.View;

class ForbiddenDialogNoOpClickListener implements View.OnClickListener {
    final ForbiddenDialogActivity activity;

    ForbiddenDialogNoOpClickListener(ForbiddenDialogActivity owner) {
        activity = owner;
    }

    public void onClick(View v) {
    }
}
