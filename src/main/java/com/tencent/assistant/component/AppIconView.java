package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.qrom.tms.appstore.R;

/**
 * App icon: shows the icon URL of the app model, with the default icon until it has loaded.
 */
public class AppIconView extends TXImageView {

    public AppIconView(Context context) {
        super(context);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows model's icon; statInfo and extraData are the row's stat info and are not used for drawing the icon. */
    public void setAppModel(SimpleAppModel model, StatInfo statInfo, long extraData) {
        updateImageView(model.iconUrl, R.drawable.appdetail_icon_default, TXImageViewType.NETWORK_IMAGE_ICON);
    }
}
