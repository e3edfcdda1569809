package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.assistant.module.callback.ViewDataCallback;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

class TencentAppListLoadListener implements ViewDataCallback {

	final TencentAppListActivity activity;
	
	TencentAppListLoadListener(TencentAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoaded(int seq, int errorCode, boolean isFirstPage, List data,
			List extraList) {
		
		// errorCode 0 is a loaded page. A null page adds nothing, and an empty adapter shows error
		// page 1.
		if ( errorCode == 0) {
			if ( null != data && activity.adapter != null) {
				activity.adapter.refreshData(isFirstPage, data);
			}
			
			if ( activity.adapter.getCount() > 0) {
				activity.showContent();
				activity.listView.onRefreshComplete(activity.engine.hasNext());
			} else {
				activity.showErrorPage(1);
			}
		} else {
			// On the first page, a network error shows error page 3 and other codes page 2. On a later
			// page a toast appears and the refresh ends.
			if ( isFirstPage) {
				if ( ProtocolClient.ERROR_NETWORK == errorCode) {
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
