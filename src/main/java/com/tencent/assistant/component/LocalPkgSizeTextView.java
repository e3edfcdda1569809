package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.utils.FileSizeUtils;

/**
 * 已装应用占用空间的标签：先显示给定的大小，应用的占用空间算出来后（LocalApkManager 的 onFileScanned）换上
 */
public class LocalPkgSizeTextView extends TextView {

    /** 显示的是哪个应用的大小 */
    public String pkgName;
    /** 设了时大小经它转到界面线程，没设时直接发到主线程 */
    public ViewInvalidater invalidater;
    public int viewId;
    private final PkgSizeListener sizeListener = new PkgSizeListener(this);

    public LocalPkgSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 换成 pkgName 这个应用，先显示 size */
    public void setPackage(String pkgName, long size) {
        this.pkgName = pkgName;
        setText(FileSizeUtils.formatSize(size));
    }

    /** 大小到了：还是这个应用时显示它 */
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
