/*
 * Receives one LocalApkInfo once it is ready, through onApkInfoReady.
 */
package com.tencent.assistant.localres.listener;

import com.tencent.assistant.localres.model.LocalApkInfo;

public interface ApkInfoCallback {
	void onApkInfoReady(LocalApkInfo apkInfo);
}
