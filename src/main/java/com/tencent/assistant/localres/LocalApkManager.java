package com.tencent.assistant.localres;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.scanner.ApkScanCallback;
import com.tencent.assistant.localres.scanner.DefaultApkScanner;
import com.tencent.assistant.localres.scanner.ExternalApkScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the list of found apk files and a cache in step with both scanners, and reports every
 * change to listeners as an event.
 */
public class LocalApkManager extends EventDispatcher2 {
    List<LocalApkInfo> apkList;
    DefaultApkScanner defaultScanner;
    ExternalApkScanner externalScanner;
    LocalApkCache apkCache;
    /**
     * Initialised with the field, before the constructor body runs, so init() can hand the same
     * callback to both scanners.
     */
    private ApkScanCallback scanCallback = new LocalApkScanHandler(this);

    // let the scan handler reach the private dispatch methods
    static void notifyApkList(LocalApkManager manager, List<LocalApkInfo> list) {
        manager.postApkList(list);
    }

    static void notifyListUpdate(LocalApkManager manager, boolean update, int pos) {
        manager.postListUpdate(update, pos);
    }

    public LocalApkManager() {
        this.apkList = Collections.synchronizedList(new ArrayList<LocalApkInfo>());
        init();
    }

    private void init() {
        this.defaultScanner = new DefaultApkScanner();
        this.defaultScanner.setCallback(this.scanCallback);
        this.externalScanner = new ExternalApkScanner();
        this.externalScanner.setCallback(this.scanCallback);
        this.apkCache = new LocalApkCache();
    }

    public void refresh() {
        // The list is kept while the default scanner is still running, so its entries are not
        // dropped; the cache is cleared either way.
        if (!this.defaultScanner.scanning)
            this.apkList.clear();
        this.apkCache.clear();
        loadPrimaryStore();
        this.externalScanner.startScan();
    }

    public void loadPrimaryStore() {
        this.defaultScanner.startScan();
    }

    public void stopScan() {
        this.defaultScanner.stopScan();
        this.externalScanner.stopScan();
    }

    public Map<String, LocalApkInfo> getApkMap() {
        return this.apkCache.getApkMap();
    }

    /**
     * info serves only as a null guard. The counts cover the whole list: the number of checked
     * entries and the sum of their fileSize.
     */
    public void dispatchStats(LocalApkInfo info) {
        if (info != null) {

            this.apkCache.refreshSelection();

            int count = 0;
            long totalSize = 0;
            for (LocalApkInfo ai : apkList) {
                if (ai != null && ai.checked) {
                    count++;
                    totalSize += ai.fileSize;
                }
            }

            int size = apkList.size();
            postEvent(new ApkSelectionStatsEvent(this, size, count, totalSize));
        }
    }

    public void setAllChecked(boolean check) {
        for (int i = 0; i < apkList.size(); i++) {
            LocalApkInfo info = apkList.get(i);
            if (info != null)
                info.checked = check;
        }
        this.apkCache.refreshSelection();
        postListUpdate(false, 0);
    }

    /**
     * A cached entry is returned only while its file still exists; otherwise the result is null.
     */
    public LocalApkInfo findApk(String sdkVer, int statusCode, int flowId) {
        LocalApkInfo info = this.defaultScanner.getCachedApkInfo(sdkVer, statusCode, flowId);
        if (info != null) {
            if (!this.defaultScanner.fileExists(info.filePath))
                return null;
        }
        return info;
    }

    /**
     * Removes the entry only once its file is gone. A true result means the file is still present
     * and nothing changed. Position -1 is posted when the list ends up empty, 0 otherwise.
     */
    public boolean removeApk(LocalApkInfo info) {
        if (info != null) {
            boolean bStored = isStored(info);
            if (!bStored) {
                removeFromStores(info);

                int p;
                if (this.apkList.isEmpty()) {
                    p = -1;
                } else {
                    p = 0;
                }
                postListUpdate(false, p);
            }
            return bStored;
        }
        return false;
    }

    public void removeSelected() {
        List<LocalApkInfo> delList = new ArrayList<LocalApkInfo>();
        long totalSize = 0;
        // The loop runs over a copy because removeFromStores shrinks apkList.
        ArrayList<LocalApkInfo> backupList = new ArrayList<LocalApkInfo>(this.apkList);
        for (int i = 0; i < backupList.size(); i++) {
            LocalApkInfo ai = backupList.get(i);
            if (ai.checked) {
                boolean bCanDelete = canDelete(ai);

                if (bCanDelete) {
                    delList.add(ai);
                    totalSize += ai.fileSize;
                }

                // One event goes out per checked entry, whether or not its file could be deleted.
                // Only deleted entries are removed and counted.
                postEvent(new ApkDeleteItemEvent(this, ai, bCanDelete));
            }
        }

        int count = delList.size();
        for (int i = 0; i < delList.size(); i++) {
            LocalApkInfo ai = delList.get(i);
            removeFromStores(ai);
        }

        List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
        postEvent(new ApkDeleteSelectedEvent(this, list, count, totalSize));
    }

    public void deleteApk(LocalApkInfo info) {
        if (info != null) {
            boolean delOk = canDelete(info);

            // The entry is removed even when deletion fails; the event reports delOk.
            removeFromStores(info);

            List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
            postEvent(new ApkDeleteEvent(this, list, info, delOk));
        }
    }

    /**
     * Status 1 marks the package installed and clears pendingInstall; any other value marks it not
     * installed. A match is removed when its file is gone or auto-delete is on. Only the last such
     * match is removed, while count may include earlier matches.
     */
    public void updateStatus(String packageName, int status) {
        if (!TextUtils.isEmpty(packageName)) {
            LocalApkInfo removedInfo = null;
            int count = 0;
            long totalSize = 0;

            for (LocalApkInfo i : apkList) {
                if (i.getPackageName().equals(packageName)) {
                    if (status == 1) {
                        i.installed = true;
                        i.pendingInstall = false;
                        this.apkCache.update(i);

                    } else {
                        i.installed = false;
                    }

                    if (!isStored(i) || SettingsManager.getInstance().isAutoDeleteApk()) {
                        if (i.checked) {
                            count++;
                        }
                        removedInfo = i;
                    }
                }
            }

            if (removedInfo != null) {
                totalSize += removedInfo.fileSize;
                removeFromStores(removedInfo);
                canDelete(removedInfo);
            }

            List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
            postEvent(new ApkStatusChangedEvent(this, list, count, totalSize));
        }
    }

    public void insertApk(String apkPath) {
        LocalApkInfo info = findApkByName(apkPath);
        if (info != null) {
            // Inserted entries go to the head of the list, so position 0 is posted.
            info.sourceType = 2;
            apkList.add(0, info);

            this.defaultScanner.cacheApkInfo(info);
            this.apkCache.add(info, false);

            postListUpdate(false, 0);
        }
    }

    private void postListUpdate(boolean update, int pos) {
        boolean hasSelectedItem = this.apkCache.hasSelectedItem();
        // Listeners get a copy, so later changes to apkList do not show up in a list they already
        // hold.
        List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
        postEvent(new ApkListUpdateEvent(this, list, hasSelectedItem, update, pos));
    }

    private void postApkList(List<LocalApkInfo> list) {
        postEvent(new ApkScanProgressEvent(this, list));
    }

    public LocalApkInfo findApkByName(String apkName) {
        return this.defaultScanner.parseApkInfo(apkName);
    }

    /**
     * Checks for the file with the scanner of the store the entry came from.
     */
    private boolean isStored(LocalApkInfo info) {
        if (info == null)
            return false;

        if (info.inDefaultStore)
            return this.defaultScanner.fileExists(info.filePath);
        else
            return this.externalScanner.fileExists(info.filePath);
    }

    private boolean canDelete(LocalApkInfo info) {
        if (info == null)
            return false;

        if (info.inDefaultStore)
            return this.defaultScanner.deleteApkFile(info);
        else
            return this.externalScanner.deleteApkFile(info);
    }

    private void removeFromStores(LocalApkInfo info) {
        if (info != null) {

            removeFromList(this.apkList, info.filePath);
            this.apkCache.remove(info);

            if (info.inDefaultStore)
                this.defaultScanner.removeCachedApkInfo(info);
            else
                this.externalScanner.removeCachedApkInfo(info);

        }
    }

    /**
     * Removes only the first entry whose filePath matches; a null list or empty path does nothing.
     */
    private void removeFromList(List<LocalApkInfo> list, String fullName) {
        if (list != null && !TextUtils.isEmpty(fullName)) {
            int delPost = -1;
            for (int i = 0; i < list.size(); i++) {
                LocalApkInfo item = list.get(i);
                if (item != null && item.filePath.equals(fullName)) {
                    delPost = i;
                    break;
                }
            }
            if (delPost >= 0 && delPost < list.size()) {
                try {
                    list.remove(delPost);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
