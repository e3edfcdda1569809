/*
 * Handles taps on child rows of the download list. A tap either closes the popup menu if it is
 * open, or, for a type 0 row while the activity is not busy, reports a click and opens the popup
 * with a delete label that suits the download's state. The listener reads the activity's popup,
 * adapter, busy flag and report fields directly. It also leaves the row's stat position on the
 * shared popup, where DownloadDeleteClickListener reads it when it reports the delete.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppItemViewHolder;
import com.tencent.assistant.adapter.ViewHolderTag;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashMap;
import java.util.Map;

class DownloadChildClickListener implements ExpandableListView.OnChildClickListener {
    final DownloadActivity activity;

    DownloadChildClickListener(DownloadActivity owner) {
        activity = owner;
    }

    /**
     * Every path returns true, so the list never runs its own child click handling. This holds
     * even when nothing happens or an exception is caught.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AppInfoPopupWindow appPopupWindow = activity.popupWindow;
        try {
            // With no popup created, a tap has no effect.
            if (appPopupWindow != null) {
                // A click while the popup is open only closes it
                if (activity.popupWindow.isPopupShowing()) {
                    activity.popupWindow.dismiss();
                } else {
                    // Only child type 0 rows open the menu. Other row types, and taps while the
                    // activity is busy, are ignored.
                    if (activity.adapter.getChildType(groupPosition, childPosition) == 0 && !activity.busy) {
                        ViewHolderTag viewHolderTag = (ViewHolderTag) v.getTag();
                        if (viewHolderTag != null) {
                            if (viewHolderTag.holder != null) {
                                Map<String, String> reportMap;
                                // The lookup uses the positions stored in the row's view holder,
                                // not the callback's groupPosition and childPosition.
                                AppItemViewHolder itemViewHolder = viewHolderTag.holder.itemHolder;
                                int mGroupPosition = itemViewHolder.groupPosition;
                                int mChildPosition = itemViewHolder.childPosition;
                                DownloadInfo downInfo = (DownloadInfo) activity.adapter.getChild(mGroupPosition, mChildPosition);
                                // Each report field is optional. The app id needs a download, and
                                // via, uin and host version code are skipped when null or empty.
                                reportMap = new HashMap();
                                if (downInfo != null) {
                                    reportMap.put("tma_st_appid", Long.toString(downInfo.appId));
                                }
                                if (!TextUtils.isEmpty(activity.via)) {
                                    reportMap.put("tma_st_via", activity.via);
                                }
                                if (!TextUtils.isEmpty(activity.uin)) {
                                    reportMap.put("tma_st_uin", activity.uin);
                                }
                                if (!TextUtils.isEmpty(activity.hostVersionCode)) {
                                    reportMap.put("tma_st_host_versioncode", activity.hostVersionCode);
                                }
                                // The click is reported with action code 200 before the download
                                // is checked. A row whose lookup gives null is still reported,
                                // without an app id, and then returns true with no menu shown.
                                StatCodeMapper.getInstance().report(activity.getStatPageId(), activity.getStatSource(), DownloadActivity.getStatPosition(activity, mGroupPosition, mChildPosition), 200, (byte) 1, reportMap);
                                if (downInfo != null) {
                                    String menuText;
                                    AppState state = AppStateHelper.computeDownloadState(downInfo, true, true);
                                    // Finished or installed apps only lose their record
                                    if (!(state == AppState.DOWNLOADED || state == AppState.INSTALLED || state == AppState.INSTALLING || state == AppState.UNINSTALLING)) {
                                        // Every other state gets the plain delete label,
                                        // down_popup_del.
                                        menuText = activity.context.getResources().getString(R.string.down_popup_del);
                                    } else {
                                        menuText = activity.context.getResources().getString(R.string.down_popup_del_record);
                                    }
                                    // Menu item 0 is relabelled on every tap, because one popup
                                    // serves rows in different states.
                                    activity.popupWindow.setMenuText(0, menuText);
                                    // Stored here so the delete listener reports the same position
                                    // as this click.
                                    activity.popupWindow.statPosition = DownloadActivity.getStatPosition(activity, mGroupPosition, mChildPosition);
                                    // The ticket becomes the popup data.
                                    // DownloadDeleteClickListener reads it back to find the
                                    // download.
                                    // Anchored on the clicked row with fixed offsets of -11 dp and
                                    // 12 dp, converted to pixels for the screen density.
                                    activity.popupWindow.showPopup(v, downInfo.downloadTicket, DensityUtil.dip2px(activity.context, -11.0f), DensityUtil.dip2px(activity.context, 12.0f), 0, 0);
                                    return true;
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a failed cast of the row tag or child, is printed and
            // swallowed. The tap still counts as handled.
            ex.printStackTrace();
        }
        return true;
    }
}
