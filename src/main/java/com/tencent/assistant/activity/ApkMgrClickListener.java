/*
 * On each click in the APK manager screen, dismisses whichever of the activity's two popup menus
 * is currently showing. It then refreshes the content view, but only while the title state reports
 * active.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class ApkMgrClickListener extends OnTMAClickListener {
    
    final ApkMgrActivity activity;
    
    ApkMgrClickListener(ApkMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View view) {
        if (activity.firstMenu != null && activity.firstMenu.isShowing()) {
            activity.firstMenu.dismiss();
        }

        if (activity.secondMenu != null && activity.secondMenu.isShowing()) {
            activity.secondMenu.dismiss();
        }

        if (activity.titleState.isActive()) {
            activity.contentView.refresh();
        }
    }

}
