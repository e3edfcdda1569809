/*
 * Click listener that builds a SimpleAppModel from fixed values, turns it into a DownloadInfo,
 * marks it as a successful download shown as a WISE_APP_UPDATE item, and saves it through
 * DownloadManager.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

class DActivityDownloadClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityDownloadClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Every field is a fixed literal, so each click produces an identical app record.
        SimpleAppModel simpleAppModel = new SimpleAppModel();
        simpleAppModel.appId = 18042262L;
        simpleAppModel.apkId = 7960L;
        simpleAppModel.sourceType = 0;
        simpleAppModel.patchSize = 0L;
        simpleAppModel.signatureMd5 = "";
        simpleAppModel.publishTime = 1397799450L;
        simpleAppModel.apkDownloadUrl = "http://downloads.example/16891/20B585EA18AFCFECC82A281456287A8D.apk?fsname=com%2Edianping%2Ev1%5F6%2E5%2E2%5F652.apk";
        simpleAppModel.appName = "\u5927\u4f17\u70b9\u8bc4";
        simpleAppModel.rating = 0.0d;
        simpleAppModel.downloadCount = 10000L;
        simpleAppModel.newFeature = "\u5fae\u4fe1\u767b\u9646bug\u4fee\u590d";
        simpleAppModel.fileSize = 10348625L;
        simpleAppModel.promotionType = 0;
        simpleAppModel.packageName = "com.dianping.v1";
        simpleAppModel.versionCode = 652;
        simpleAppModel.versionName = "6.5.2";
        // The state is set only after DownloadActions.init, so the SUCC and WISE_APP_UPDATE values
        // assigned below are what info holds when saved.
        DownloadInfo info = DownloadInfo.create(simpleAppModel, new StatInfo());
        DownloadActions.init(info);
        // When create returns null, no state is set and the null is still passed to
        // saveDownloadInfo.
        if (info != null) {
            info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
            info.uiType = SimpleDownloadInfo.UIType.WISE_APP_UPDATE;
        }
        DownloadManager.getInstance().saveDownloadInfo(info);
    }
}
