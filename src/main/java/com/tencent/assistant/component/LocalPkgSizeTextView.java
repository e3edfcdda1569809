package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.utils.FileSizeUtils;

/**
 * Label for the space an installed app takes: shows the given size first, then the app's space once it is computed
 * (LocalApkManager's onPackageSizeLoaded).
 */
public class LocalPkgSizeTextView extends TextView {

    /** Which app's size is shown. */
    public String pkgName;
    /** When set, the size goes to the UI thread through it; when not set, it is posted straight to the main thread. */
    public ViewInvalidater invalidater;
    public int viewId;
    private final PkgSizeListener sizeListener = new PkgSizeListener(this);

    public LocalPkgSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Switches to the app pkgName, showing size first. */
    public void setPackage(String pkgName, long size) {
        this.pkgName = pkgName;
        setText(FileSizeUtils.formatSize(size));
    }

    /** The size arrived: shown if it is still this app. */
    public void updateSize(String pkgName, long size) {
        if (TextUtils.equals(pkgName, this.pkgName)) {
            setText(FileSizeUtils.formatSize(size));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalApkManager.getInstance().register(sizeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalApkManager.getInstance().unregister(sizeListener);
        super.onDetachedFromWindow();
    }
}
