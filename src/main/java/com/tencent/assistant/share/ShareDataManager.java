/*
 * Lazily created singleton that keeps the cached share model fresh. refreshShareData asks
 * ShareLocalStore for the saved copy and, only when none is current, starts a ModelLoader request
 * for one fixed app. The request's ShareDataCallback later calls createDefaultModel and
 * hasValidDetail from this class and writes any good result back into ShareLocalStore.
 */
package com.tencent.assistant.share;

import android.content.Context;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.ModelLoader;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.qrom.tms.appstore.R;

public class ShareDataManager {
    private static ShareDataManager instance;

    /**
     * Creates the instance on the first call; no locking is used.
     */
    public static ShareDataManager getInstance() {
        if (instance == null) {
            instance = new ShareDataManager();
        }
        return instance;
    }

    private ShareDataManager() {
    }

    public void refreshShareData() {
        // loadYybApp returns null when nothing was saved or the save is a day or more old, so a
        // request is sent only in those cases.
        if (ShareLocalStore.loadYybApp() == null) {
            requestNetworkData();
        }
    }

    /**
     * Built-in values used when no network data is available; name and category come from the
     * given context's string resources.
     */
    ShareAppModel createDefaultModel(Context context) {
        ShareAppModel shareAppModel = new ShareAppModel();
        shareAppModel.appId = 5848;
        shareAppModel.appName = context.getString(R.string.app_name);
        shareAppModel.iconUrl = "http://img.example/ma_icon/0/icon_5848_17266235_1390032639/72";
        shareAppModel.category = context.getString(R.string.share_default_category);
        shareAppModel.downloadCount = 220000000;
        shareAppModel.averageRating = 3.665d;
        return shareAppModel;
    }

    private void requestNetworkData() {
        Context context = AstApp.self();
        ModelLoader modelLoader = new ModelLoader();
        SimpleAppModel simpleAppModel = new SimpleAppModel();
        simpleAppModel.apkId = 17266235;
        simpleAppModel.appId = 5848;
        simpleAppModel.packageName = "com.tencent.android.qqdownloader";
        // The callback is registered before sendRequest, so the reply has a listener waiting for
        // it.
        modelLoader.register(new ShareDataCallback(this, context, modelLoader));
        modelLoader.sendRequest(simpleAppModel, (byte) 0);
    }

    /**
     * Returns true only when detailWithComment, appDetail, appInfo and apkList are all non-null
     * and apkList has at least one entry. For example, an empty apkList yields false.
     */
    boolean hasValidDetail(AppDetailModel appDetailModel) {
        if (appDetailModel == null || appDetailModel.detailWithComment == null) {
            return false;
        }
        AppDetailWithComment appDetailWithComment = appDetailModel.detailWithComment;
        if (appDetailWithComment == null || appDetailWithComment.appDetail == null || appDetailWithComment.appDetail.appInfo == null || appDetailWithComment.appDetail.apkList == null) {
            return false;
        }
        if (appDetailWithComment.appDetail.apkList.size() == 0) {
            return false;
        }
        return true;
    }
}
