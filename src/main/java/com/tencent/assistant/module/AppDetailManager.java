/*
 * Fetches the simple detail of one app. requestAppSimpleDetail copies the model's identifying
 * fields into a single-entry request and sends it, and the engine later calls onRequestSuccessed
 * or onRequestFailed with the same request id. Success takes the first detail in the response and
 * failure takes the error code. Each outcome is wrapped in a notifier and passed to
 * notifyListeners, whose call method casts each target to GetAppInfoCallback.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

import java.util.ArrayList;

public class AppDetailManager extends BaseCallbackEngine {
   
    public int requestAppSimpleDetail(SimpleAppModel appModel) {
	    
        // A null model sends nothing and returns -1, so callers must treat -1 as not sent rather
        // than as a request id.
        if (appModel == null)  return -1;
		GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();
		AppDetailParam detailParam = new AppDetailParam();
		detailParam.appId = appModel.appId;
		detailParam.packageName = appModel.packageName;
		// An empty channel id is not copied, and neither is empty extra data below, so those param
		// fields stay as the new object has them.
		if(!TextUtils.isEmpty(appModel.channelId)){
			detailParam.channelId = appModel.channelId;
		}
		detailParam.versionCode = appModel.versionCode;
		detailParam.apkId = appModel.apkId;
		detailParam.grayVersionCode = appModel.subVersionCode;
		detailParam.actionFlag = appModel.actionFlag;
		detailParam.signature = appModel.signatureMd5;
		detailParam.recommendId = appModel.recommendId;
		if(!TextUtils.isEmpty(appModel.extraData)){
			detailParam.extraData = appModel.extraData;
		}
		ArrayList<AppDetailParam> appDetailParams = new ArrayList<AppDetailParam>();
		appDetailParams.add(detailParam);
		request.paramList = appDetailParams;
		// Returns the id from sendRequest; the same id reaches listeners through the notifiers.
		return sendRequest(request);
    }
	

    @SuppressWarnings("rawtypes")
    @Override
    protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
        
        AppSimpleDetail appDetail = extractDetail((GetAppSimpleDetailResponse) response);
        
        notifyListeners(new AppDetailSuccessNotifier(this, requestId, appDetail));
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void onRequestFailed(int requestId, int errorCode, JceStruct request,
            JceStruct response) {
        
        notifyListeners(new AppDetailFailNotifier(this, requestId, errorCode));
    }
    
    
    private AppSimpleDetail extractDetail(GetAppSimpleDetailResponse resp) {
        
        // Returns null when the response or its list is null, or the list is empty, so listeners
        // can get a null detail on success. Only the first entry is read, since the request
        // carries one param.
        AppSimpleDetail appDetail = null;
        if (resp != null && resp.detailList != null && resp.detailList.size() > 0)
            appDetail = resp.detailList.get(0);
        
        return appDetail;
    }
    
}
