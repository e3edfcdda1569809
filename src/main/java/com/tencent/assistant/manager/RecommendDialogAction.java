/*
 * Dialog callbacks for a recommendation popup built by RecommendDownloadManager. Cancelling and
 * the left button both report slot "03_002". The right button asks the owner for the recommended
 * app's details, which leads to its download, and reports "03_001". Each report uses the inherited
 * windowId and the front activity's page id.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;

class RecommendDialogAction extends DialogConfig{

    final RecommendDownloadManager owner;
    final DownloadAdviceMatcher matcher;
    RecommendDialogAction(RecommendDownloadManager owner, DownloadAdviceMatcher matcher) {
        super();
        this.owner = owner;
        this.matcher = matcher;
    }
    
    @Override
    public void onCancel() {
        owner.reportStat(windowId, AstApp.getCurrentActivity().getPageId(), "03_002", 200);
    }
    
    @Override
    public void onLeftBtnClick() {
        owner.reportStat(windowId, AstApp.getCurrentActivity().getPageId(), "03_002", 200);
    }

    @Override
    public void onRightBtnClick() {
        owner.requestAppInfo(matcher.wantRecAppId, matcher.wantRecChannel);
        owner.reportStat(windowId, AstApp.getCurrentActivity().getPageId(), "03_001", 200);
    }

}
