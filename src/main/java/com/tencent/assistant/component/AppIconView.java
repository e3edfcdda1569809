package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.qrom.tms.appstore.R;

/**
 * 应用图标：显示应用模型的图标地址，加载完之前是默认图标
 */
public class AppIconView extends TXImageView {

    public AppIconView(Context context) {
        super(context);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示 model 的图标；statInfo 和 extraData 是所在行的统计信息，画图标时不用 */
    public void setAppModel(SimpleAppModel model, StatInfo statInfo, long extraData) {
        updateImageView(model.iconUrl, R.drawable.appdetail_icon_default, TXImageViewType.NETWORK_IMAGE_ICON);
    }
}
