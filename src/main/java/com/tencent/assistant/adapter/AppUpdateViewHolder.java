/*
 * Holds the views of one row of the update-ignore list, so a rebound row reaches its icon, text
 * fields, update button and expand controls without looking them up again. It also holds the
 * adapter that owns the row.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;

class AppUpdateViewHolder {
    View itemView;
    RelativeLayout contentLayout;
    AppIconView appIcon;
    TextView nameText;
    View buttonArea;
    AppUpdateStateButton updateButton;
    View bottomLine;
    TextView versionText;
    TextView dateText;
    TextView sizeText;
    TextView tagText;
    TextView downloadCountText;
    UpdateNewFeatureTextView newFeatureText;
    UpdateNewFeatureTextView expandedFeatureText;
    /**
     * UpdateItemExpandClickListener reads the visibilities of expandArrow and collapseArrow
     * together as the row's expanded flag. If both or neither are visible, a click changes no
     * views.
     */
    ImageView expandArrow;
    ImageView collapseArrow;
    TextView permissionText;
    final AppUpdateIgnoreListAdapter adapter;

    AppUpdateViewHolder(AppUpdateIgnoreListAdapter appUpdateIgnoreListAdapter) {
        this.adapter = appUpdateIgnoreListAdapter;
    }
}
