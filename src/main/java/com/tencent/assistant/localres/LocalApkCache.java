package com.tencent.assistant.localres;

import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The found apk files by path, with whether any of them is checked; also splits a list into the
 * two groups the APK screen shows.
 */
class LocalApkCache {
    private final Map<String, LocalApkInfo> apkMap = Collections.synchronizedMap(new LinkedHashMap<String, LocalApkInfo>());
    private volatile boolean selected;

    void clear() {
        apkMap.clear();
        selected = false;
    }

    /** A copy, keyed by filePath. */
    Map<String, LocalApkInfo> getApkMap() {
        synchronized (apkMap) {
            return new HashMap<String, LocalApkInfo>(apkMap);
        }
    }

    /** An entry a scanner just found; its checked flag is left as the scanner set it. */
    void addScanned(LocalApkInfo info) {
        apkMap.put(info.filePath, info);
    }

    /** An entry added after the scan, with its checked flag set to checked. */
    void add(LocalApkInfo info, boolean checked) {
        info.checked = checked;
        apkMap.put(info.filePath, info);
        refreshSelection();
    }

    /** The entry's install state changed; it replaces the one stored under its path. */
    void update(LocalApkInfo info) {
        apkMap.put(info.filePath, info);
    }

    void remove(LocalApkInfo info) {
        apkMap.remove(info.filePath);
        refreshSelection();
    }

    /** Works out again whether any stored entry is checked. */
    void refreshSelection() {
        boolean any = false;
        synchronized (apkMap) {
            for (LocalApkInfo info : apkMap.values()) {
                if (info.checked) {
                    any = true;
                    break;
                }
            }
        }
        selected = any;
    }

    void onScanFinished() {
        refreshSelection();
    }

    boolean hasSelectedItem() {
        return selected;
    }

    /**
     * The groups listeners get: empty for an empty list, otherwise two groups in list order, first
     * the files whose package is installed (at this or a newer version), then the others.
     */
    static List<List<LocalApkInfo>> group(List<LocalApkInfo> list) {
        List<List<LocalApkInfo>> groups = new ArrayList<List<LocalApkInfo>>();
        if (list == null || list.isEmpty()) {
            return groups;
        }
        List<LocalApkInfo> installed = new ArrayList<LocalApkInfo>();
        List<LocalApkInfo> notInstalled = new ArrayList<LocalApkInfo>();
        for (LocalApkInfo info : list) {
            if (info.installed || info.installedNewerOrSame) {
                installed.add(info);
            } else {
                notInstalled.add(info);
            }
        }
        groups.add(installed);
        groups.add(notInstalled);
        return groups;
    }
}
