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
 * 应用详情的请求（详情页、分享）：经 AppDetailManager 拉应用的详情，包成 AppDetailModel 交给注册的
 * GetAppDetailCallback；拿到的详情按包名留到本次运行结束，再请求同一个应用时随请求号先给出
 */
public class ModelLoader extends BaseCallbackEngine implements GetAppInfoCallback {

    /** 本次运行里拿到过的详情，按包名 */
    private static final Map<String, AppDetailModel> loaded = Collections.synchronizedMap(new HashMap<String, AppDetailModel>());

    private final AppDetailManager detailManager = new AppDetailManager();
    /** 还没回来的请求号 -> 请求时给的来源 */
    private final Map<Integer, Byte> sources = new HashMap<Integer, Byte>();

    public ModelLoader() {
        detailManager.register(this);
    }

    /** 发出 model 的详情请求，返回请求号；结果带着 source 交给 onAppDetailLoaded */
    public synchronized int sendRequest(SimpleAppModel model, byte source) {
        int seq = detailManager.requestAppSimpleDetail(model);
        sources.put(seq, source);
        return seq;
    }

    public AppDetailResult requestDetail(SimpleAppModel model, byte source) {
        return new AppDetailResult(sendRequest(model, source), loaded.get(model.packageName));
    }

    /** 本机装着的版本记进 model，渠道号、版本号和附加数据按给的发出 */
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
        // 服务器没有这个应用时 detail 为 null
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
    public void onGetAppInfoFail(int requestId, int errorCode) {
        notifyLoaded(requestId, errorCode, null);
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

    /** 请求都经 detailManager 发出，结果从它的回调来 */
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
    }
}
