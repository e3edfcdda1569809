/*
 * Reacts to a page switch in the WiFi transfer tabs. On the app page it scrolls the list to the
 * top, and for any page it posts a WifiTransferPageTask to the main looper.
 */
package com.tencent.assistant.activity;

import android.os.Handler;

import com.tencent.assistant.component.txscrollview.TXTabViewPage;

class WifiTransferPageListener implements TXTabViewPage.ITXTabViewPageListener {

	final WifiTransferActivity activity;

	WifiTransferPageListener(WifiTransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pageindex) {
		if (activity.transferView != null) {
			// The view's app page index is matched against pageindex + 1. The scroll also needs a
			// transfer manager to exist.
			if(activity.transferView.getAppPageIndex() == pageindex + 1){
				//如果是应用界面，则滑动之后列表要重置到顶部
				if(activity.transferManager != null ){
					activity.transferView.scrollToTop();
				}
			}
			//延迟 250ms 通知页面切换
			Handler mHandler = new Handler(activity.getMainLooper());
			WifiTransferPageTask showTask = new WifiTransferPageTask(this,pageindex);
			// The task keeps this pageindex, and it checks for a transfer view again when it runs
			// after the delay.
			mHandler.postDelayed(showTask, 250);
		}
	}

	@Override
	public void onPageSelecting(int pageindex) {
		if (activity.transferView != null) {
		}
	}

}
