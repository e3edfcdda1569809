/*
 * When the share dialog is cancelled, its share bitmap is placed in a new ImageView. That view is
 * then animated inside the activity's animation container toward the header's show_more view.
 */
package com.tencent.assistant.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.utils.ViewAnimUtils;
import com.tencent.qrom.tms.appstore.R;

class AppDetailShareCancelListener implements DialogInterface.OnCancelListener {
    final AppDetailActivity activity;

    AppDetailShareCancelListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // The cast requires this listener to be attached only to a ShareAppDialog; any other
        // dialog would throw a ClassCastException here.
        Bitmap bitmap = ((ShareAppDialog) dialogInterface).getShareBitmap();
        ImageView imageView = new ImageView(this.activity);
        imageView.setImageBitmap(bitmap);
        ViewAnimUtils.startFlyAnimation(this.activity.animContainer, this.activity.headerView.findViewById(R.id.show_more), imageView);
    }
}
