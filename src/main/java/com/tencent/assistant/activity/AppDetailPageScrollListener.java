/*
 * Drives the detail page's tabbed pager. On a page change it syncs the tab bar and currentTab,
 * reports the selection and page exposure, and loads tab content as needed: comments on tab 1,
 * overview state on tab 0, related and recommended apps on tab 2. onInvalidate dispatches
 * invalidate messages for page loads and author apps, and restores the picture viewer's hidden
 * content.
 */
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

    @Override
    public void onPageSelected(int position) {
        String appId;
        String packageName;
        byte[] recommendId = null;
        this.activity.tabView.selectTab(position, true);
        this.activity.currentTab = position;
        // Tabs are reported 1-based, so page 0 is reported as tab 1.
        this.activity.reportTabSelected(position + 1);
        // Comments load whenever tab 1 is selected while commentsLoaded is still false; this
        // method never sets that flag.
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
            // Recommendations need a detail with comments. The height saved by the pager height
            // listener is applied before loading, and it stays 0 if no height has been reported
            // yet.
            if (this.activity.recommendView != null && this.activity.appDetail != null && this.activity.appDetail.detailWithComment != null) {
                this.activity.recommendView.setViewHeight(this.activity.pagerHeight);
                this.activity.recommendView.loadRecommend(this.activity.appDetail.getAppInfo());
            }
        }
        // Without an app model the exposure goes out with a null recommend id, a null appId and an
        // empty package name.
        if (this.activity.appModel != null) {
            if (this.activity.appModel.recommendId != null) {
                recommendId = this.activity.appModel.recommendId;
            }
            appId = String.valueOf(this.activity.appModel.appId);
            packageName = this.activity.appModel.packageName;
        } else {
            appId = null;
            packageName = "";
        }
        this.activity.reportPageExposure(recommendId, appId, packageName);
    }

    @Override
    public void onInvalidate(ViewInvalidateMessage viewInvalidateMessage) {
        // The superclass handles the message before this dispatch runs.
        super.onInvalidate(viewInvalidateMessage);
        switch (viewInvalidateMessage.what) {
            case 1:
                this.activity.handlePageLoad(viewInvalidateMessage.arg1);
                return;
            case 2:
                int errorCode = viewInvalidateMessage.arg1;
                HashMap params = (HashMap) viewInvalidateMessage.params;
                // params must hold a Boolean under hasNext even on error, because it is unboxed
                // before errorCode is checked. A missing key would throw here.
                boolean hasNext = ((Boolean) params.get("hasNext")).booleanValue();
                byte[] pageContext = (byte[]) params.get("pageContext");
                // A nonzero errorCode drops the list and page context and passes null for both,
                // but hasNext is still forwarded.
                if (errorCode == 0) {
                    this.activity.handleAuthorApps(errorCode, (List) params.get("authorModel"), hasNext, pageContext);
                    return;
                } else {
                    this.activity.handleAuthorApps(errorCode, null, hasNext, null);
                    return;
                }
            case 3:
                // Content comes back only if handler message 1 hid it. requestLayout then forces a
                // new layout pass, and resetting the flag keeps repeat messages from acting twice.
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
