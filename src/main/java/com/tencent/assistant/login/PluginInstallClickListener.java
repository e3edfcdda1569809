/*
 * Click handler that asks PluginHelper to install the MobileQLoginEngine plugin package. A status
 * of -1 or 0 stops the dialog's loading indicator, and any other status leaves it running.
 */
package com.tencent.assistant.login;

import android.view.View;

import com.tencent.assistant.plugin.PluginHelper;

class PluginInstallClickListener implements View.OnClickListener {
	
	final PluginLoadingDialog dialog;

	PluginInstallClickListener(PluginLoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		int status = PluginHelper.requireInstall(MobileQLoginEngine.pluginPackageName);
		if (status == -1) {
			dialog.stopLoading();
		} else if (status == 0) {
			dialog.stopLoading();
		}
	}
}
