/*
 * Forwards taps on the PicView to its picture click listener, or does nothing when none is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class PicViewClickListener implements View.OnClickListener {

    final PicView view;

    PicViewClickListener(PicView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.clickListener != null) {
            this.view.clickListener.onPicClicked();
        }
    }
}
