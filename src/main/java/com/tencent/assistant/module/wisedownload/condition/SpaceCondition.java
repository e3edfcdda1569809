/*
 * Checks that storage can hold the pending self-update plus the configured reserve. A required
 * space of 0 fails with FAIL_OTHER_NO_APP, and insufficient space fails with FAIL_OTHER_SPACE.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

/**
 * 检查剩余空间是否充足
 *
 *
 */
public class SpaceCondition extends ThresholdCondition {
	private int minSpaceMb;

	public SpaceCondition(WiseDownloadSettings settings) {
		refreshData(settings);
	}

	@Override
	public void refreshData(WiseDownloadSettings settings) {
		if (settings != null) {
			AutoDownloadCfg cfg = settings.getAutoDownloadCfg();
			if (cfg != null) {
				minSpaceMb = cfg.minSpaceMb;
			}
		}
	}

	@Override
	public boolean isMet() {
		setResultCode(CONDITION_RESULT_CODE.OK);
		return hasSpaceForSelfUpdate();
	}

	private boolean hasSpaceForSelfUpdate() {
		boolean result = true;
		long requiredSpace = WiseDownloadHelper.getSelfUpdateSpace();
		if (requiredSpace != 0) {
			// minSpaceMb is converted to bytes, so a 20 MB reserve adds 20971520.
			requiredSpace = requiredSpace + minSpaceMb * 1024 * 1024;
			result = isSpaceEnough(requiredSpace);
			if (!result) {
				setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_SPACE);
			}
		} else {
			result = false;
			setResultCode(CONDITION_RESULT_CODE.FAIL_OTHER_NO_APP);
		}
		return result;
	}
}
