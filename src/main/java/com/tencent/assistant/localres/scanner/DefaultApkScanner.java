/*
 * Scanner over the APK directory plus each directory from CacheCleaner.getDirs, skipping any equal
 * to the APK directory so it is not scanned twice; isIncludeExtraDirs returning true marks its
 * entries inDefaultStore.
 */
package com.tencent.assistant.localres.scanner;

import android.text.TextUtils;

import com.tencent.assistant.utils.CacheCleaner;
import com.tencent.assistant.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultApkScanner extends LocalApkScanner {
	public DefaultApkScanner() {
		super();
	}

	@Override
	public List getScanDirs() {
		List dirs = new ArrayList();
		String apkDir = FileUtil.getAPKDir();
		if(!TextUtils.isEmpty(apkDir)) {
			dirs.add(apkDir);
		}

		for(String dir : (List<String>) CacheCleaner.getDirs()) {
			if(!dir.equals(apkDir)) {
				dirs.add(dir);
			}
		}

		return dirs;
	}

	@Override
	public boolean isIncludeExtraDirs() {
		return true;
	}
}
