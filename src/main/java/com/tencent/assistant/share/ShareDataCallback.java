/*
 * Receives the reply to the app-detail request that ShareDataManager sends. When the reply carries
 * usable detail, it turns that detail into a ShareAppModel and caches it through ShareLocalStore;
 * otherwise it only logs. Either way it unregisters itself from the loader that delivered the
 * reply.
 */
package com.tencent.assistant.share;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.module.ModelLoader;
import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.utils.XLog;

class ShareDataCallback implements GetAppDetailCallback {
    final Context context;
    final ModelLoader loader;
    final ShareDataManager manager;

    ShareDataCallback(ShareDataManager shareDataManager, Context context, ModelLoader modelLoader) {
        this.manager = shareDataManager;
        this.context = context;
        this.loader = modelLoader;
    }

    @Override // com.tencent.assistant.module.callback.GetAppDetailCallback
    public void onAppDetailLoaded(int seq, int errorCode, AppDetailModel appDetailModel, int source) {
        // Starts from the built-in default model; it is replaced only on the success branch.
        ShareAppModel model = this.manager.createDefaultModel(this.context);
        // A non-zero errorCode is treated as failure, even when a model was returned.
        if (errorCode != 0 || appDetailModel == null || !this.manager.hasValidDetail(appDetailModel)) {
            XLog.i("YYBShareOganizer", "load data failed");
        } else {
            Log.i("YYBShareOganizer", "load network data success");
            model = ShareAppModel.from(appDetailModel.getAppInfo());
            // Category comes from the nested appInfo, which hasValidDetail has already checked is
            // non-null.
            model.category = appDetailModel.detailWithComment.appDetail.appInfo.categoryName;
            ShareLocalStore.saveYybApp(model);
        }
        // Runs on both success and failure, so this one-off loader keeps no reference to the
        // callback after the reply.
        this.loader.unregister(this);
    }
}
