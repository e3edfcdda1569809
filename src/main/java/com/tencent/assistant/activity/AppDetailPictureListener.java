/*
 * Copies each show or hide notice from the horizontal picture viewer into the activity's
 * showingPicture flag, replacing the earlier value.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

class AppDetailPictureListener implements HorizonScrollPicViewer.IShowPictureListener {
    final AppDetailActivity activity;

    AppDetailPictureListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onShowPicture(boolean show) {
        this.activity.showingPicture = show;
    }
}
