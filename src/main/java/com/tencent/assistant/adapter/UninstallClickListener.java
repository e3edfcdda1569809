/*
 * Menu action that uninstalls the menu's app and at once removes it from the update list. It reads
 * the app and its positions from the AppMenuClickListener that created it. It changes state owned
 * by that listener's owner adapter: the popup, the stat counter, the expanded record, the app list
 * and the pending versions.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;

import java.util.HashMap;
import java.util.Map;

class UninstallClickListener extends OnTMAParamClickListener {

    final AppMenuClickListener menuListener;

    UninstallClickListener(AppMenuClickListener appMenuClickListener) {
        this.menuListener = appMenuClickListener;
    }

    @Override
    public void onTMAClick(View view) {
        // The popup is dismissed first, and the owner's uninstall counter goes up on every click.
        this.menuListener.owner.popupWindow.dismiss();
        this.menuListener.owner.statAction.uninstallCount++;
        InstallUninstallHelper.getInstance().uninstallApp(this.menuListener.owner.context, String.valueOf(this.menuListener.model.appId), this.menuListener.model.packageName, this.menuListener.model.versionCode, this.menuListener.model.localFilePath);
        // The row is dropped right after the uninstall request, without waiting for its result.
        // The pending version entry is deleted under the same package-name hash the download
        // listener writes, then the list is refreshed.
        this.menuListener.owner.clearExpandedState(this.menuListener.model);
        this.menuListener.owner.appModels.remove(this.menuListener.model);
        this.menuListener.owner.pendingVersionCodes.delete(this.menuListener.model.packageName.hashCode());
        this.menuListener.owner.notifyDataSetChanged();
    }

    @Override
    public String getSlotId() {
        return this.menuListener.owner.buildStatPosition(this.menuListener.groupPos, this.menuListener.childPos);
    }

    @Override
    public int getActionId() {
        return 1001;
    }

    @Override
    public byte[] getRecommendId() {
        return this.menuListener.model.recommendId;
    }

    @Override
    public Map getExtraData() {
        Map hashMap = new HashMap();
        hashMap.put("tma_st_appid", Long.toString(this.menuListener.model.appId));
        return hashMap;
    }
}
