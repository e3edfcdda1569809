package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.AppConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * 更新列表里的状态按钮：没下载时显示“更新”，点击交给列表行
 */
public class AppUpdateStateButton extends AppStateButton {

    public AppUpdateStateButton(Context context) {
        this(context, null);
    }

    public AppUpdateStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(null);
        setClickable(false);
    }

    @Override
    protected String getStateText(AppConst.AppState state) {
        if (state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.ILLEGAL) {
            return getContext().getString(R.string.appbutton_update);
        }
        return super.getStateText(state);
    }
}
