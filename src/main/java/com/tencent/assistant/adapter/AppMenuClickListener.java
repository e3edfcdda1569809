/*
 * Opens a small action popup anchored to an update-list row when the row is tapped, and reports
 * the tap for statistics through the OnTMAParamClickListener hooks. The row's model, positions and
 * holder are kept in fields so that the menu item listeners created here can read them back. The
 * new popup is stored in the adapter's shared popupWindow field, so the next row click can dismiss
 * it.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Row click listener that counts the menu click and replaces any open popup with a new one for
 * this row. Rows that are downloading, downloaded or installing get only the detail item; all
 * other rows get the detail item, backed by DetailMenuItemListener, plus uninstall.
 */
class AppMenuClickListener extends OnTMAParamClickListener {
	/**
	 * Adapter whose context, statAction and popupWindow are read and written here; the item
	 * listeners reach the adapter through this field too.
	 */
	final AppUpdateListAdapter owner;
	
	final SimpleAppModel model;
	final int groupPos;
	final int childPos;
	final BaseItemHolder holder;
	
	AppMenuClickListener(AppUpdateListAdapter owner, SimpleAppModel model,
			int groupPos, int childPos, BaseItemHolder holder) {
		super();
		this.owner = owner;
		this.model = model;
		this.groupPos = groupPos;
		this.childPos = childPos;
		this.holder = holder;
	}
	
    @Override
    public void onTMAClick(View view) {
        // Counted before any popup work, so each row tap is recorded whichever menu is then shown.
        owner.statAction.menuClickCount++;
        // The adapter keeps only one popup reference, and it is overwritten below, so the old
        // popup must be closed first.
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }

        AppConst.AppState state = AppStateHelper.getAppState(model);
        if ((state == AppConst.AppState.DOWNLOADING) || (state == AppConst.AppState.DOWNLOADED)
                || (state == AppConst.AppState.INSTALLING)) {
            owner.popupWindow = new AppInfoPopupWindowBuilder(owner.context, 100, 60).addItem(
                    owner.context.getResources().getString(R.string.menu_view_detail),
                    new ViewDetailMenuListener(this)).build();
        } else {
            owner.popupWindow = new AppInfoPopupWindowBuilder(owner.context, 162, 60).addItem(
                    owner.context.getResources().getString(R.string.menu_view_detail),
                    new DetailMenuItemListener(this)).addItem(
                    owner.context.getResources().getString(R.string.menu_uninstall),
                    new UninstallClickListener(this)).build();
        }

        // Set after build so the popup reports the row's position string; for example, child 0 in
        // the recommend group gives "04_" followed by NumberFormatUtils.formatNumber(1).
        owner.popupWindow.statPosition = owner.buildStatPosition(groupPos, childPos);
        // Both offsets are written in dp and converted to pixels for the current screen density.
        owner.popupWindow.show(holder.rootView, DensityUtil.dip2px(owner.context, -20),
                DensityUtil.dip2px(owner.context, 13));
    }
    
    @Override
    public String getSlotId() {
        // Uses the same string as the popup's statPosition, so the row click and the popup report
        // one position.
        return owner.buildStatPosition(groupPos, childPos);
    }

    @Override
    public byte[] getRecommendId() {
        return model.recommendId;
    }

    @Override
    public Map getExtraData() {
        // Carries the app id as a decimal string.
        Map datas = new HashMap();
        datas.put("tma_st_appid", Long.toString(model.appId));
        return datas;
    }
}
