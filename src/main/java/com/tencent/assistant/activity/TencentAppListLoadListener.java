package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

class TencentAppListLoadListener implements ViewDataCallback {

	final TencentAppListActivity activity;
	
	TencentAppListLoadListener(TencentAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(int type, int seq, boolean hasNextPage, List firstReturnData,
			List dataList) {
		
		// seq 0 is a normal page load. A null page adds nothing, and an empty adapter shows error
		// page 1.
		if ( seq == 0) {
			if ( null != firstReturnData && activity.adapter != null) {
				activity.adapter.refreshData(hasNextPage, firstReturnData);
			}
			
			if ( activity.adapter.getCount() > 0) {
				activity.showContent();
				activity.listView.onRefreshComplete(activity.engine.hasNext());
			} else {
				activity.showErrorPage(1);
			}
		} else {
			// If more pages are expected, -800 shows error page 3 and other codes show page 2.
			// Otherwise a toast appears and the refresh ends.
			if ( hasNextPage) {
				if ( -800 == seq) {
					activity.showErrorPage(3);
				} else {
					activity.showErrorPage(2);
				}
			} else {
				Toast
				.makeText(activity, R.string.is_next_page_error_happen,
						Toast.LENGTH_SHORT).show();
				activity.listView.onRefreshComplete(activity.engine.hasNext());
			}
		}
	}
}
