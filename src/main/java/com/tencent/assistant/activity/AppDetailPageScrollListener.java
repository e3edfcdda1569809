package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

import java.util.HashMap;
import java.util.List;

class AppDetailPageScrollListener extends ViewPageScrollListener {
    final AppDetailActivity activity;

    AppDetailPageScrollListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    /**
     * Syncs the tab strip, reports the tab 1-based, and does per-tab work. Tab 0 is the overview,
     * 1 the comments, 2 related and recommend.
     */
    @Override
    public void onPageSelected(int i) {
        String appId;
        String packageName;
        byte[] bArr = null;
        this.activity.tabView.selectTab(i, true);
        this.activity.currentTab = i;
        this.activity.reportTabSelected(i + 1);
        // Comments load lazily, on the first visit to tab 1 only.
        if (!this.activity.commentsLoaded && this.activity.currentTab == 1) {
            this.activity.loadComments();
        }
        if (this.activity.currentTab == 0) {
            this.activity.overviewView.updateState(3);
        }
        if (this.activity.currentTab == 2) {
            if (this.activity.relatedView != null) {
                this.activity.relatedView.refreshView();
            }
            // Recommend needs both the loaded detail and the pager height stored by the height
            // listener.
            if (this.activity.recommendView != null && this.activity.appDetail != null && this.activity.appDetail.detailWithComment != null) {
                this.activity.recommendView.setViewHeight(this.activity.pagerHeight);
                this.activity.recommendView.loadRecommend(this.activity.appDetail.getAppInfo());
            }
        }
        // Without an app model the exposure is reported with a null id, empty package and null
        // recommend id.
        if (this.activity.appModel != null) {
            if (this.activity.appModel.recommendId != null) {
                bArr = this.activity.appModel.recommendId;
            }
            appId = String.valueOf(this.activity.appModel.appId);
            packageName = this.activity.appModel.packageName;
        } else {
            appId = null;
            packageName = "";
        }
        this.activity.reportPageExposure(bArr, appId, packageName);
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage viewInvalidateMessage) {
        super.onInvalidate(viewInvalidateMessage);
        switch (viewInvalidateMessage.what) {
            case 1:
                int i = viewInvalidateMessage.arg1;
                this.activity.handlePageLoad(i);
                return;
            case 2:
                int i2 = viewInvalidateMessage.arg1;
                // params must be a HashMap holding a Boolean under "hasNext". A missing value
                // fails on unboxing.
                HashMap hashMap = (HashMap) viewInvalidateMessage.params;
                boolean booleanValue = ((Boolean) hashMap.get("hasNext")).booleanValue();
                byte[] bArr = (byte[]) hashMap.get("pageContext");
                // Only arg1 0 passes the author list and page context. Any other code passes nulls
                // with hasNext.
                if (i2 == 0) {
                    this.activity.handleAuthorApps(i2, (List) hashMap.get("authorModel"), booleanValue, bArr);
                    return;
                } else {
                    this.activity.handleAuthorApps(i2, null, booleanValue, null);
                    return;
                }
            case 3:
                // Shows the content again only if message 1 hid it, then clears the flag.
                if (this.activity.picViewer != null && this.activity.contentHidden) {
                    this.activity.picViewer.showContent();
                    this.activity.picViewer.requestLayout();
                    this.activity.contentHidden = false;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
