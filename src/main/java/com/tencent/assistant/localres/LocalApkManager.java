package com.tencent.assistant.localres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.listener.ApkInfoCallback;
import com.tencent.assistant.localres.listener.ApkScanListener;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.localres.scanner.ApkScanCallback;
import com.tencent.assistant.localres.scanner.DefaultApkScanner;
import com.tencent.assistant.localres.scanner.ExternalApkScanner;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the list of found apk files and a cache in step with both scanners, and reports every
 * change to listeners as an event. The one shared instance (getInstance) also holds the installed
 * apps by package, kept current by package broadcasts, and reports them to ApkScanListeners.
 */
public class LocalApkManager extends ListenerDispatcher {
    List<LocalApkInfo> apkList;
    DefaultApkScanner defaultScanner;
    ExternalApkScanner externalScanner;
    LocalApkCache apkCache;
    /**
     * Initialised with the field, before the constructor body runs, so init() can hand the same
     * callback to both scanners.
     */
    private ApkScanCallback scanCallback = new LocalApkScanHandler(this);

    // 已安装的应用
    /** onApkChanged 的类型：装上、卸掉、覆盖安装 */
    private static final int CHANGE_ADDED = 1;
    private static final int CHANGE_REMOVED = 2;
    private static final int CHANGE_REPLACED = 3;

    private static LocalApkManager instance;
    /** packageName -> installed app */
    final Map<String, LocalApkInfo> apkInfoMap = Collections.synchronizedMap(new HashMap<String, LocalApkInfo>());
    private final List<ApkScanListener> scanListeners = new CopyOnWriteArrayList<ApkScanListener>();
    private final InstalledAppScanner installedScanner = new InstalledAppScanner();
    private final PackageSizeObserver sizeObserver = new PackageSizeObserver(this);
    private volatile boolean installedScanning;

    public LocalApkManager() {
        this.apkList = Collections.synchronizedList(new ArrayList<LocalApkInfo>());
        init();
    }

    /** The shared instance; the first call also starts listening for package broadcasts. */
    public static synchronized LocalApkManager getInstance() {
        if (instance == null) {
            instance = new LocalApkManager();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            AstApp.self().registerReceiver(new PackageReceiver(instance), filter);
        }
        return instance;
    }

    /**
     * 读取本地资源: reads the installed apps on a worker thread, then looks for apk files on
     * storage. A call while the installed apps are still being read is ignored.
     */
    public static synchronized void startScan() {
        LocalApkManager manager = getInstance();
        if (!manager.installedScanning) {
            manager.installedScanning = true;
            TemporaryThreadManager.get().start(new InstalledScanTask(manager));
        }
    }

    /**
     * On the first read a quick pass fills the map so lookups work at once; the full pass then
     * replaces it. Listeners hear of dropped packages, get the whole list and the result code (1
     * when the list changed since the last read, 0 when not, -1 when the installed list could not
     * be read); then package sizes are asked for and the apk file scan starts.
     */
    void loadInstalledApps() {
        try {
            if (apkInfoMap.isEmpty()) {
                Map quick = installedScanner.scanInstalledApps(null, true);
                if (quick != null) {
                    apkInfoMap.putAll(quick);
                }
            }
            Map<String, LocalApkInfo> old;
            synchronized (apkInfoMap) {
                old = new HashMap<String, LocalApkInfo>(apkInfoMap);
            }
            Map result = installedScanner.scanInstalledApps(old, false);
            if (result == null) {
                for (ApkScanListener l : scanListeners) {
                    l.onScanResult(-1, "");
                }
            } else {
                List<LocalApkInfo> removed = new ArrayList<LocalApkInfo>();
                for (LocalApkInfo info : old.values()) {
                    if (!result.containsKey(info.packageName)) {
                        removed.add(info);
                    }
                }
                synchronized (apkInfoMap) {
                    apkInfoMap.putAll(result);
                    // only what the scan found gone: a package installed while it ran stays
                    apkInfoMap.values().removeAll(removed);
                }
                List<LocalApkInfo> list = getInstalledApkList();
                for (ApkScanListener l : scanListeners) {
                    if (!removed.isEmpty()) {
                        l.onApkListRemoved(removed);
                    }
                    l.onApkListLoaded(list);
                    l.onScanResult(installedScanner.isChanged() ? 1 : 0, "");
                }
                loadPackageSizes(list);
            }
        } finally {
            installedScanning = false;
        }
        refresh();
    }

    private List<LocalApkInfo> getInstalledApkList() {
        synchronized (apkInfoMap) {
            return new ArrayList<LocalApkInfo>(apkInfoMap.values());
        }
    }

    /**
     * Code plus data size of each package arrives in PackageSizeObserver. The call is a hidden
     * platform API; where the system refuses it, sizes stay 0.
     */
    private void loadPackageSizes(List<LocalApkInfo> list) {
        try {
            PackageManager pm = AstApp.self().getPackageManager();
            for (LocalApkInfo info : list) {
                pm.getPackageSizeInfo(info.packageName, sizeObserver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** PackageSizeObserver has stored the size; listeners get it as onPackageSizeLoaded(package, size). */
    void updatePackageSize(String packageName, long size) {
        for (ApkScanListener l : scanListeners) {
            l.onPackageSizeLoaded(packageName, size);
        }
    }

    public void register(ApkScanListener listener) {
        if (listener != null && !scanListeners.contains(listener)) {
            scanListeners.add(listener);
        }
    }

    public void unregister(ApkScanListener listener) {
        scanListeners.remove(listener);
    }

    /** The installed app, or null when the package is not installed (or not read yet). */
    public LocalApkInfo getLocalApkInfo(String packageName) {
        return apkInfoMap.get(packageName);
    }

    /**
     * As getLocalApkInfo(packageName); with load set, a package not in the map yet is read from
     * the PackageManager on the calling thread and kept.
     */
    public LocalApkInfo getLocalApkInfo(String packageName, boolean load) {
        LocalApkInfo info = apkInfoMap.get(packageName);
        if (info == null && load && !TextUtils.isEmpty(packageName)) {
            ApkInfoHolder holder = new ApkInfoHolder();
            new ApkInfoLoader(this, packageName, holder).run();
            info = holder.info;
            if (info != null) {
                apkInfoMap.put(packageName, info);
            }
        }
        return info;
    }

    /** The found apk files whose package is not installed at their version or a newer one. */
    public List<LocalApkInfo> getLocalApkList() {
        List<LocalApkInfo> list = new ArrayList<LocalApkInfo>();
        synchronized (apkList) {
            for (LocalApkInfo info : apkList) {
                if (!info.installed && !info.installedNewerOrSame) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** An apk file entry can still be used while its file is there. */
    public boolean isApkValid(LocalApkInfo info) {
        return isStored(info);
    }

    /** Installed or replaced: the package is read on a worker thread, then onPackageLoaded. */
    void loadPackage(String packageName, int type) {
        TemporaryThreadManager.get().start(new ApkInfoLoader(this, packageName, new PackageLoadedCallback(this, type)));
    }

    /**
     * Keeps the package's first-seen time, stores it and tells listeners (onApkAdded for a new
     * install, then onApkChanged); the apk file list and the package size follow.
     */
    void onPackageLoaded(LocalApkInfo info, int type) {
        LocalApkInfo old = apkInfoMap.get(info.packageName);
        if (old != null) {
            info.firstSeenTime = old.firstSeenTime;
        }
        if (info.firstSeenTime == -1) {
            info.firstSeenTime = info.lastModified;
        }
        apkInfoMap.put(info.packageName, info);
        for (ApkScanListener l : scanListeners) {
            if (type == CHANGE_ADDED) {
                l.onApkAdded(info);
            }
            l.onApkChanged(info, type);
        }
        updateStatus(info.packageName, 1);
        // Open screens (buttons, update lists) refresh on UI event 1010 (installed) or 1011 (removed), obj the package.
        MessageSender.send(1010, info.packageName);
        List<LocalApkInfo> one = new ArrayList<LocalApkInfo>();
        one.add(info);
        loadPackageSizes(one);
    }

    void onPackageRemoved(String packageName) {
        LocalApkInfo info = apkInfoMap.remove(packageName);
        if (info != null) {
            for (ApkScanListener l : scanListeners) {
                l.onApkChanged(info, CHANGE_REMOVED);
            }
        }
        updateStatus(packageName, 0);
        MessageSender.send(1011, packageName);
    }

    private void init() {
        this.defaultScanner = new DefaultApkScanner();
        this.defaultScanner.addListener(this.scanCallback);
        this.externalScanner = new ExternalApkScanner();
        this.externalScanner.addListener(this.scanCallback);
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
     * The found apk file of a package, version code and sub-version (the default store's cache).
     * A cached entry is returned only while its file still exists; otherwise the result is null.
     */
    public LocalApkInfo getLocalApkInfo(String packageName, int versionCode, int subVersionCode) {
        LocalApkInfo info = this.defaultScanner.getCachedApkInfo(packageName, versionCode, subVersionCode);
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
                boolean deleted = deleteFile(ai);

                if (deleted) {
                    delList.add(ai);
                    totalSize += ai.fileSize;
                }

                // One event goes out per checked entry, whether or not its file could be deleted.
                // Only deleted entries are removed and counted.
                postEvent(new ApkDeleteItemEvent(this, ai, deleted));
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
            boolean deleted = deleteFile(info);

            // The entry is removed even when deletion fails; the event reports whether it was deleted.
            removeFromStores(info);

            List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
            postEvent(new ApkDeleteEvent(this, list, info, deleted));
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
                deleteFile(removedInfo);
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

    void postListUpdate(boolean update, int pos) {
        boolean hasSelectedItem = this.apkCache.hasSelectedItem();
        // Listeners get a copy, so later changes to apkList do not show up in a list they already
        // hold.
        List<LocalApkInfo> list = new ArrayList<LocalApkInfo>(this.apkList);
        postEvent(new ApkListUpdateEvent(this, list, hasSelectedItem, update, pos));
    }

    void postApkList(List<LocalApkInfo> list) {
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

    private boolean deleteFile(LocalApkInfo info) {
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

    /** Reads the installed apps off the calling thread. */
    static class InstalledScanTask implements Runnable {
        final LocalApkManager manager;

        InstalledScanTask(LocalApkManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.loadInstalledApps();
        }
    }

    /**
     * Package broadcasts: a fresh install, a removal (neither part of an update) or an update
     * (replaced).
     */
    static class PackageReceiver extends BroadcastReceiver {
        final LocalApkManager manager;

        PackageReceiver(LocalApkManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            String action = intent.getAction();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                manager.loadPackage(packageName, CHANGE_ADDED);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                manager.loadPackage(packageName, CHANGE_REPLACED);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                manager.onPackageRemoved(packageName);
            }
        }
    }

    /** Hands a package read by ApkInfoLoader back to the manager. */
    static class PackageLoadedCallback implements ApkInfoCallback {
        final LocalApkManager manager;
        final int type;

        PackageLoadedCallback(LocalApkManager manager, int type) {
            this.manager = manager;
            this.type = type;
        }

        @Override
        public void onApkInfoReady(LocalApkInfo apkInfo) {
            if (apkInfo != null) {
                manager.onPackageLoaded(apkInfo, type);
            }
        }
    }

    /** Keeps what ApkInfoLoader read when it runs on the calling thread. */
    static class ApkInfoHolder implements ApkInfoCallback {
        LocalApkInfo info;

        @Override
        public void onApkInfoReady(LocalApkInfo apkInfo) {
            this.info = apkInfo;
        }
    }
}
