package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.qrom.tms.appstore.R;

/**
 * Prompt for a normal update: new version number, size and new features, with update now or later; both close the
 * screen it is in.
 */
public class SelfNormalUpdateView extends LinearLayout {

    public SelfNormalUpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_normal_update_view, this);
        showInfo(this, SelfUpdateManager.getInstance().getSelfUpdateInfo());
        findViewById(R.id.normal_update_confirm).setOnClickListener(new NormalUpdateConfirmListener(this));
        findViewById(R.id.normal_update_dismiss).setOnClickListener(new NormalUpdateDismissListener(this));
    }

    /** Writes the new version number, size and new features into the two rows of self_update_info. */
    static void showInfo(LinearLayout view, SelfUpdateInfo info) {
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.self_update_version)).setText(context.getString(R.string.self_update_version,
                info.versionName, Formatter.formatFileSize(context, info.fileSize)));
        ((TextView) view.findViewById(R.id.self_update_feature)).setText(info.newFeature);
    }

    /** Downloads the new version (handed to the system installer once downloaded) and closes the prompt. */
    void confirmUpdate() {
        if (!SelfUpdateManager.getInstance().isUpdating()) {
            SelfUpdateManager.getInstance().startUpdate();
        }
        ((Activity) getContext()).finish();
    }

    void ignoreUpdate() {
        ((Activity) getContext()).finish();
    }
}
