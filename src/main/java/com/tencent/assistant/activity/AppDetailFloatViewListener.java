/*
 * Handles the entries of the app detail page's floating menu. Each handler first reports its own
 * click id through the activity. The permission entry opens PermissionActivity with the permission
 * list of the loaded detail. The three share entries build share info from the current detail and
 * app model and pass it to different methods of the activity's share manager.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.protocol.jce.ApkInfo;

class AppDetailFloatViewListener implements AppdetailFloatingDialog.IOnFloatViewListener {
    final AppDetailActivity activity;

    AppDetailFloatViewListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPermissionClick() {
        this.activity.reportClick(1212);
        // Without a loaded detail only the click is reported and no screen opens.
        if (this.activity.appDetail != null) {
            Intent intent = new Intent(this.activity.context, PermissionActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageTagName());
            // The permission list comes from the first entry of apkList inside the detail with
            // comments; the other entries are not read.
            intent.putStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST", ((ApkInfo) this.activity.appDetail.detailWithComment.appDetail.apkList.get(0)).permissionList);
            intent.putExtra("preActivityTagName", this.activity.getPageTagName());
            this.activity.context.startActivity(intent);
        }
    }

    @Override
    public void onShareFriendClick() {
        this.activity.reportClick(1301);
        // The context is cast to Activity for this share and the next one. The timeline share
        // below takes the plain context and a false flag.
        this.activity.getShareManager().shareAppModelViaMobileQQ((Activity) this.activity.context, this.activity.buildShareInfo(this.activity.appDetail, this.activity.appModel));
    }

    @Override
    public void onShareSpaceClick() {
        this.activity.reportClick(1302);
        this.activity.getShareManager().shareAppModelByQQ((Activity) this.activity.context, this.activity.buildShareInfo(this.activity.appDetail, this.activity.appModel));
    }

    @Override
    public void onShareTimelineClick() {
        this.activity.reportClick(1303);
        // Share info is built again on each click, so it reflects the detail and model current at
        // that moment.
        this.activity.getShareManager().shareAppModelToWeChat(this.activity.context, this.activity.buildShareInfo(this.activity.appDetail, this.activity.appModel), false);
    }
}
