/*
 * Click listener that forwards each clicked View to onViewClicked on the BaseActivity it was built
 * with.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BaseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onViewClicked(view);
    }
}
