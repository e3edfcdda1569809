/*
 * Click handler that resets the install screen's views and then starts a new check, in that order.
 */
package com.tencent.assistant.activity;

import android.view.View;

class MobileManagerInstallClickListener implements View.OnClickListener {

    final MobileManagerInstallActivity activity;

    MobileManagerInstallClickListener(MobileManagerInstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetViews();
        activity.startCheck();
    }

}
