package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.GetAppDetailCallback;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App detail requests (detail page, sharing): fetches the app's detail through AppDetailManager, wraps it in an
 * AppDetailModel and hands it to the registered GetAppDetailCallback; fetched details are kept by package name until
 * this run ends, and a new request for the same app gives them first along with the request id.
 */
public class ModelLoader extends BaseCallbackEngine implements GetAppInfoCallback {

    /** Details fetched during this run, by package name. */
    private static final Map<String, AppDetailModel> loaded = Collections.synchronizedMap(new HashMap<String, AppDetailModel>());

    private final AppDetailManager detailManager = new AppDetailManager();
    /** Request id of a request not yet answered -> the source given with it. */
    private final Map<Integer, Byte> sources = new HashMap<Integer, Byte>();

    public ModelLoader() {
        detailManager.register(this);
    }

    /** Sends model's detail request and returns the request id; the result goes with source to onAppDetailLoaded. */
    public synchronized int sendRequest(SimpleAppModel model, byte source) {
        int seq = detailManager.requestAppSimpleDetail(model);
        sources.put(seq, source);
        return seq;
    }

    public AppDetailResult requestDetail(SimpleAppModel model, byte source) {
        return new AppDetailResult(sendRequest(model, source), loaded.get(model.packageName));
    }

    /** Records the installed version in model, and sends the channel, version and extra data as given. */
    public AppDetailResult requestWithLocalApk(SimpleAppModel model, LocalApkInfo localApk, byte source, String channelId, int versionCode, String extraData) {
        model.setLocalInfo(localApk);
        model.channelId = channelId;
        model.versionCode = versionCode;
        model.extraData = extraData;
        return requestDetail(model, source);
    }

    @Override
    public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail detail) {
        AppDetailModel model = null;
        // detail is null when the server does not have this app.
        if (detail != null) {
            AppDetailWithComment detailWithComment = new AppDetailWithComment();
            detailWithComment.appDetail = new AppDetailWithComment.AppDetail();
            detailWithComment.appDetail.appInfo = detail;
            detailWithComment.appDetail.apkList = detail.apkList;
            model = new AppDetailModel(detailWithComment);
            loaded.put(detail.packageName, model);
        }
        notifyLoaded(requestId, errorCode, model);
    }

    @Override
    public synchronized void onGetAppInfoFail(int requestId, int errorCode) {
        sources.remove(requestId);
        notifyListeners(new AppDetailFailedCallback(this, requestId, errorCode));
    }

    private synchronized void notifyLoaded(final int seq, final int errorCode, final AppDetailModel model) {
        final int source = sources.remove(seq);
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((GetAppDetailCallback) listener).onAppDetailLoaded(seq, errorCode, model, source);
            }
        });
    }

    /** All requests go out through detailManager and their results come from its callbacks. */
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    }
}
