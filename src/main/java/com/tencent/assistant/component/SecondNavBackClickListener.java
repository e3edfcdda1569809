/*
 * Finishes the title view's host activity when the back layout is clicked. A click on any other
 * view id does nothing, and so does a click when there is no host activity.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.qrom.tms.appstore.R;

class SecondNavBackClickListener implements View.OnClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavBackClickListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                if (this.titleView.hostActivity != null) {
                    this.titleView.hostActivity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
