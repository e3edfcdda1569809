/*
 * Listener for a LocalApkScanner: onApkInfo once per parsed archive, then onScanResult with 0 or
 * -1.
 */
package com.tencent.assistant.localres.scanner;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.event.EventListener;

public interface ApkScanCallback extends EventListener {
	void onScanResult(int resultCode);

	void onApkInfo(LocalApkInfo apkInfo);
}
