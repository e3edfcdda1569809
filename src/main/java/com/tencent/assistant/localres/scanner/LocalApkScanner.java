/*
 * Finds APK files under a set of directories, reads each one's package data and keeps it in a
 * cache keyed by package, version and sub-version. startScan runs a ScanTask on a worker thread;
 * the task calls scanApkFiles over getScanDirs, clears the cache, then loadScannedApks parses,
 * caches and announces each file through ApkInfoNotifier before a ScanResultNotifier reports the
 * outcome. The scanning flag is shared between callers and the task, and clearing it stops a
 * running load. Subclasses change the directories and the inDefaultStore flag by overriding
 * getScanDirs and isIncludeExtraDirs.
 */
package com.tencent.assistant.localres.scanner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.localres.ListenerDispatcher;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalApkScanner extends ListenerDispatcher {
	/**
	 * Maps buildCacheKey strings to LocalApkInfo; it is a synchronized map, as the scan thread
	 * fills it while other threads may read it.
	 */
	Map cache;
	/**
	 * Set by startScan, cleared by stopScan and by ScanTask when it ends; loadScannedApks reads it
	 * before each file, so clearing it stops a load after the current file.
	 */
	public boolean scanning;
	private String[] extensions;

	public LocalApkScanner() {
		this.cache = Collections.synchronizedMap(new HashMap());
		this.scanning = false;
		this.extensions = new String[]{ "apk", "APK" };
	}

	/**
	 * A call while scanning is true does nothing; otherwise the flag is set before the task is
	 * started.
	 */
	public void startScan() {
		if(!this.scanning) {
			this.scanning = true;
			TemporaryThreadManager.get().start(new ScanTask(this));
		}
	}

	public void stopScan() {
		this.scanning = false;
	}

	private void notifyApkInfo(LocalApkInfo apkInfo) {
		this.notifyListeners(new ApkInfoNotifier(this, apkInfo));
	}

	void notifyScanResult(int result) {
		this.notifyListeners(new ScanResultNotifier(this, result));
	}

	/**
	 * Base directory list: only the APK directory, or an empty list when FileUtil gives none,
	 * which leads ScanTask to report -1.
	 */
	public List getScanDirs() {
		List dirs = new ArrayList();
		String apkDir = FileUtil.getAPKDir();
		if(!TextUtils.isEmpty(apkDir)) {
			dirs.add(apkDir);
		}

		return dirs;
	}

	/**
	 * Copied into inDefaultStore of each entry by parseApkInfo.
	 */
	public boolean isIncludeExtraDirs() {
		return true;
	}

	/**
	 * The cached APK of this package, version and sub-version. An empty package name returns null.
	 */
	public LocalApkInfo getCachedApkInfo(String packageName, int versionCode, int subVersionCode) {
		LocalApkInfo apkInfo = null;
		if(!TextUtils.isEmpty(packageName)) {
			String key = this.buildCacheKey(packageName, versionCode, subVersionCode);
			apkInfo = (LocalApkInfo) this.cache.get(key);
		}

		return apkInfo;
	}

	public boolean fileExists(String path) {
		boolean exists = false;
		if(!TextUtils.isEmpty(path)) {
			exists = new File(path).exists();
		}

		return exists;
	}

	public void cacheApkInfo(LocalApkInfo apkInfo) {
		if(apkInfo != null) {
			String key = this.buildCacheKey(apkInfo.packageName, apkInfo.versionCode, apkInfo.subVersionCode);
			this.cache.put(key, apkInfo);
		}
	}

	public void removeCachedApkInfo(LocalApkInfo apkInfo) {
		if(apkInfo != null) {
			String key = this.buildCacheKey(apkInfo.packageName, apkInfo.versionCode, apkInfo.subVersionCode);
			this.cache.remove(key);
		}
	}

	/**
	 * Returns the result of File.delete when the file exists; a null entry gives false.
	 */
	public boolean deleteApkFile(LocalApkInfo apkInfo) {
		boolean deleted = false;
		if(apkInfo != null) {
			if(!TextUtils.isEmpty(apkInfo.filePath)) {
				File file = new File(apkInfo.filePath);
				if((file != null) && (file.exists())) {
					return file.delete();
				}
			}

			// nothing left on disk counts as deleted
			deleted = true;
		}

		return deleted;
	}

	/**
	 * Collects matching paths from each directory of getScanDirs in order; a null directory list
	 * gives null, which ScanTask reports as -1.
	 */
	final List scanApkFiles() {
		List dirs = this.getScanDirs();
		if(dirs == null) {
			return null;
		}

		List files = new ArrayList();
		try {
			for(String dir : (List<String>) dirs) {
				List found = FileUtil.scanFile(dir, Arrays.asList(this.extensions));
				if(found != null && !found.isEmpty()) {
					files.addAll(found);
				}
			}
		}
		catch(Throwable ignored) {
			// a failed scan keeps the files found so far
		}

		return files;
	}

	/**
	 * Files that parse to null are skipped; the rest go into the cache and out to listeners one at
	 * a time, in list order, before the scan result is sent.
	 */
	void loadScannedApks(List files) {
		int i;
		for(i = 0; i < files.size(); ++i) {
			if(!this.scanning) {
				break;
			}

			LocalApkInfo apkInfo = this.parseApkInfo(((String)files.get(i)));
			if(apkInfo == null) {
				continue;
			}

			// A later file with the same package, version and sub-version replaces the earlier
			// cache entry, though both are announced.
			this.cache.put(this.buildCacheKey(apkInfo.packageName, apkInfo.versionCode, apkInfo.subVersionCode), apkInfo);
			this.notifyApkInfo(apkInfo);
		}
	}

	/**
	 * Concatenates the name and both numbers with no separator: package com.x, version 12,
	 * sub-version 0 gives com.x120. An empty name gives null.
	 */
	private String buildCacheKey(String packageName, int versionCode, int subVersionCode) {
		return TextUtils.isEmpty(packageName) ? null : String.valueOf(packageName) + versionCode + subVersionCode;
	}

	/**
	 * Returns null for an empty path, an archive the package manager cannot read, or an exception
	 * or out-of-memory while reading; otherwise a filled entry with installed false.
	 */
	public LocalApkInfo parseApkInfo(String apkFile) {
		if(TextUtils.isEmpty(apkFile)) {
			return null;
		}

		PackageManager packageManager = AstApp.self().getBaseContext().getPackageManager();
		PackageInfo packageInfo;
		try {
			// Signatures are requested so the entry can carry a signature hash.
			packageInfo = packageManager.getPackageArchiveInfo(apkFile, PackageManager.GET_SIGNATURES);
			if(packageInfo == null) {
				return null;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		catch(OutOfMemoryError e) {
			return null;
		}

		LocalApkInfo apkInfo = new LocalApkInfo();
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		// point the archive's application info at the file so label and icon can be loaded from it
		applicationInfo.sourceDir = apkFile;
		applicationInfo.publicSourceDir = apkFile;
		apkInfo.iconRes = applicationInfo.icon;
		apkInfo.packageName = applicationInfo.packageName;
		apkInfo.versionCode = packageInfo.versionCode;
		apkInfo.versionName = packageInfo.versionName;
		apkInfo.installed = false;
		apkInfo.filePath = apkFile;
		if((packageInfo.signatures != null) && (packageInfo.signatures.length > 0)) {
			// Only the last signature of the archive is hashed; an archive with none leaves
			// signature unset.
			apkInfo.signature = SignatureUtils.hashSignature(packageInfo.signatures[packageInfo.signatures.length - 1].toCharsString());
		}

		apkInfo.subVersionCode = ApkUtil.readSubVersionCode(packageManager, apkFile);
		CharSequence label = packageManager.getApplicationLabel(applicationInfo);
		// A null label falls back to a fixed name.
		apkInfo.appName = label == null ? "\u672A\u77E5" : label.toString();

		File file = new File(apkFile);
		long size = file.length();
		if(size <= 0) {
			// fall back to the stream size when the file length is not reported
			FileInputStream stream = null;
			try {
				stream = new FileInputStream(file);
				size = stream.available();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				if(stream != null) {
					try {
						stream.close();
					}
					catch(IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		apkInfo.fileSize = size;
		apkInfo.lastModified = file.lastModified();

		// compare against the installed package of the same name
		LocalApkInfo installedInfo = LocalApkManager.getInstance().getLocalApkInfo(apkInfo.packageName);
		// Traced: no installed package gives false; a lower version code gives true, a higher one
		// false. On equal version codes the sub-versions decide: both nonzero, archive 3 against
		// installed 5 gives true and 5 against 3 false; both zero gives true; exactly one zero
		// gives false.
		if(installedInfo == null) {
			apkInfo.installedNewerOrSame = false;
		}
		else if(apkInfo.versionCode < installedInfo.versionCode) {
			apkInfo.installedNewerOrSame = true;
		}
		else if(apkInfo.versionCode > installedInfo.versionCode) {
			apkInfo.installedNewerOrSame = false;
		}
		else if(apkInfo.subVersionCode != 0 && installedInfo.subVersionCode != 0) {
			if(apkInfo.subVersionCode > installedInfo.subVersionCode) {
				apkInfo.installedNewerOrSame = false;
			}
			else {
				apkInfo.installedNewerOrSame = true;
			}
		}
		else if(apkInfo.subVersionCode == 0 && installedInfo.subVersionCode == 0) {
			apkInfo.installedNewerOrSame = true;
		}
		else {
			apkInfo.installedNewerOrSame = false;
		}

		apkInfo.inDefaultStore = this.isIncludeExtraDirs();
		return apkInfo;
	}
}
