package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.RelatedAppsEngine;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * The detail page's "Related" page: the first time it shows, fetches the author's other apps through engine; the
 * results go to the listeners registered on engine.
 */
public class AppdetailRelatedView extends AppdetailPageView {

    public final RelatedAppsEngine engine = new RelatedAppsEngine();
    /** Already fetched; cleared by the result handling when nothing came back, so the next show fetches again. */
    public boolean loaded;

    public AppdetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fetches the other apps by the author of the app info (not again once fetched). */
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
