/*
 * Scanner over the paths StoragePaths.getPaths(0) returns; an empty array gives an empty list,
 * which makes ScanTask report -1. isIncludeExtraDirs returning false gives its entries
 * inDefaultStore false.
 */
package com.tencent.assistant.localres.scanner;

import com.tencent.assistant.utils.filescan.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExternalApkScanner extends LocalApkScanner {
	public ExternalApkScanner() {
		super();
	}

	@Override
	public List getScanDirs() {
		List dirs = new ArrayList();
		List paths = Arrays.asList(StoragePaths.getPaths(0));
		if(paths != null && !paths.isEmpty()) {
			dirs.addAll(paths);
		}

		return dirs;
	}

	@Override
	public boolean isIncludeExtraDirs() {
		return false;
	}
}
