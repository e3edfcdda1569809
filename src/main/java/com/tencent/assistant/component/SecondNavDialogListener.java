/*
 * Opens the title bar's menu dialog on click. The new-tip badge shows only if it has not been
 * shown before. The dialog gets the app name and id when both the detail data and the app model
 * are set, and its window is then placed under the title bar. The extra click data and the
 * recommend id come from the app model when it is set.
 */
package com.tencent.assistant.component;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

class SecondNavDialogListener extends OnTMAParamClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavDialogListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    @Override
    public void onTMAClick(View view) {
        this.titleView.menuDialog.setShowNewTip(!WindowUtils.isNewTipShown());
        // The flag is read first and then marked as shown, so only the first open shows the tip.
        WindowUtils.setNewTipShown(true);
        if (this.titleView.firstShow) {
            this.titleView.firstShow = false;
        }
        this.titleView.menuDialog.show();
        if (!(this.titleView.detailData == null || this.titleView.appModel == null)) {
            this.titleView.menuDialog.setAppInfo(this.titleView.detailData.appDetail.appInfo.appName, this.titleView.appModel.appId);
        }
        // Show the dialog just below the title bar, at 95% of the screen width
        Window window = this.titleView.menuDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // y is the bottom edge of the title layout within its parent. For example, top 0 and
        // height 48 give y=48. A display width of 1080 gives a dialog width of 1026.
        layoutParams.y = this.titleView.titleLayout.getTop() + this.titleView.titleLayout.getHeight();
        layoutParams.width = (int) (this.titleView.menuDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        window.setAttributes(layoutParams);
    }

    @Override
    public String getSlotId() {
        return "03_001";
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        if (this.titleView.appModel != null) {
            hashMap.put("tma_st_appid", Long.toString(this.titleView.appModel.appId));
        }
        return hashMap;
    }

    @Override
    public byte[] getRecommendId() {
        if (this.titleView.appModel != null) {
            return this.titleView.appModel.recommendId;
        }
        return null;
    }
}
