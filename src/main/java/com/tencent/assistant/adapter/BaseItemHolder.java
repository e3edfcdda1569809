/*
 * Shared set of view references for a row in the app update list, filled by the adapter and reused
 * each time the row is bound. Concrete holders extend it, and the adapter reference is fixed when
 * the holder is created.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;

abstract class BaseItemHolder {

    final AppUpdateListAdapter adapter;

    View rootView;

    RelativeLayout container;

    View buttonArea;

    AppIconView icon;

    TextView name;

    TextView newVersionText;

    TextView patchSizeText;

    TextView fullSizeText;

    AppUpdateStateButton updateButton;

    TextView sizeText;

    TextView oldVersionText;

    TextView ignoreText;

    View detailArea;

    UpdateNewFeatureTextView newFeatureText;

    UpdateNewFeatureTextView newFeatureDetail;

    /**
     * ExpandClickListener reads the visibility of this icon and the collapse icon to choose
     * between expanding and collapsing. When both are visible or both are gone, a click does
     * neither.
     */
    ImageView expandIcon;

    ImageView collapseIcon;

    BaseItemHolder(AppUpdateListAdapter appUpdateListAdapter) {
        this.adapter = appUpdateListAdapter;
    }
}
