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
 * 普通更新的提示：新版本号、大小和新特性，立即更新或以后再说；两者都关闭所在的界面
 */
public class SelfNormalUpdateView extends LinearLayout {

    public SelfNormalUpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_normal_update_view, this);
        showInfo(this, SelfUpdateManager.getInstance().getSelfUpdateInfo());
        findViewById(R.id.normal_update_confirm).setOnClickListener(new NormalUpdateConfirmListener(this));
        findViewById(R.id.normal_update_dismiss).setOnClickListener(new NormalUpdateDismissListener(this));
    }

    /** 在 self_update_info 的两行里写新版本号、大小和新特性 */
    static void showInfo(LinearLayout view, SelfUpdateInfo info) {
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.self_update_version)).setText(context.getString(R.string.self_update_version,
                info.versionName, Formatter.formatFileSize(context, info.fileSize)));
        ((TextView) view.findViewById(R.id.self_update_feature)).setText(info.newFeature);
    }

    /** 下载新版本（下好后交给系统安装），关闭提示 */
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
