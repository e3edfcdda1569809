/*
 * Counts updatable apps plus pending actions on a background thread, then sets that count as the
 * badge on tabViews[4]. While "tab4" is the current tab, 0 is shown instead. Example: 3 updates
 * and 2 pending actions give 5, which is shown only when another tab is current.
 */
package com.tencent.assistant.activity;

import android.os.AsyncTask;

import com.tencent.assistant.action.ActionStore;
import com.tencent.assistant.module.AppStateHelper;

/**
 * 计算Tab角标要展示的个数
 */
class MainTabCountTask extends AsyncTask<Void, Void, Integer> {
    
    final MainActivity activity;

    MainTabCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = AppStateHelper.getUpdatableCount();
        count += ActionStore.getPendingCount();
        return count;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // 设置Tab右上角的角标数字
        if ("tab4".equals(activity.getCurrentTabTag())) {
            activity.tabViews[4].setBadgeCount(0);
        } else {
            activity.tabViews[4].setBadgeCount(result);
        }
    }
}
