/*
 * Confirm-dialog settings for the update list activity; confirming and cancelling both leave
 * everything as it was.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ConfirmDialogConfig;

class UpdateListCallback extends ConfirmDialogConfig {

	final UpdateListActivity activity;
	
	UpdateListCallback(UpdateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
	}
}
