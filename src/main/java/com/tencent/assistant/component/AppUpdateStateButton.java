package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.AppConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * State button in the update list: shows "Update" when not downloaded; taps are handed to the list row.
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
