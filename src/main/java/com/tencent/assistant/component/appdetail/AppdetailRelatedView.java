package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.RelatedAppsEngine;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * 详情页的“相关”页：第一次显示时经 engine 拉同一作者的其他应用，结果交给 engine 上注册的监听
 */
public class AppdetailRelatedView extends AppdetailPageView {

    public final RelatedAppsEngine engine = new RelatedAppsEngine();
    /** 已拉过；拉不到时由结果的处理清掉，下次显示再拉 */
    public boolean loaded;

    public AppdetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 拉 info 这个应用的作者的其他应用（拉过就不再拉） */
    public void loadRecommend(AppSimpleDetail info) {
        if (loaded) {
            return;
        }
        loaded = true;
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = info.packageName;
        engine.load(model);
    }
}
