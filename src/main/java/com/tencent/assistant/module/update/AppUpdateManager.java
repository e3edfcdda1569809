package com.tencent.assistant.module.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.ResponseCache;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseRequestEngine;
import com.tencent.assistant.protocol.jce.AppInfoForUpdate;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.GetAppUpdateRequest;
import com.tencent.assistant.protocol.jce.GetAppUpdateResponse;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Update info of installed apps (grouped by update type 1 to 3; loaded from the cache first, then checked with the
 * server once the installed apps are read and every app_update_check_interval seconds) and user-ignored updates.
 */
public class AppUpdateManager extends BaseRequestEngine {

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS update_ignore (packageName TEXT, versionName TEXT, versionCode INTEGER, PRIMARY KEY (packageName, versionName, versionCode))";

    /** UI event: a new update check result (obj null); badges and the "Manage" tab's count are recomputed from it. */
    public static final int UI_EVENT_UPDATE_CHANGED = 1020;

    private static AppUpdateManager sInstance;

    /** Update type -> the update info of that type, types in ascending order. */
    private final Map<Integer, List<AppUpdateInfo>> updateInfos = new TreeMap<Integer, List<AppUpdateInfo>>();
    private final Set<UpdateKey> ignoredUpdates = new HashSet<UpdateKey>();
    /** The installed apps read most recently, null until first read. */
    private volatile List<LocalApkInfo> installedApps;

    /** Checks for updates once the installed apps are read. */
    private final ApkScanListenerAdapter scanListener = new ApkScanListenerAdapter() {
        @Override
        public void onApkListLoaded(List<LocalApkInfo> apkList) {
            installedApps = apkList;
            checkUpdate();
        }
    };

    /** Periodic check. */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkUpdate();
        }
    };

    public static synchronized AppUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppUpdateManager();
        }
        return sInstance;
    }

    private AppUpdateManager() {
        Map cached = new ResponseCache().loadAppUpdateInfos();
        if (cached != null) {
            updateInfos.putAll(cached);
        }
        Cursor cursor = AstDbHelper.getInstance().getDatabase(CREATE_TABLE).query("update_ignore", new String[]{"packageName", "versionName", "versionCode"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                UpdateKey key = new UpdateKey();
                key.set(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
                ignoredUpdates.add(key);
            }
        } finally {
            cursor.close();
        }
        LocalApkManager.getInstance().register(scanListener);
    }

    /**
     * Sends the installed apps to the server for an update check (not sent, returning -1, while the installed apps are
     * not read yet), and checks again after app_update_check_interval seconds (when above 0). Returns the request id.
     */
    public int checkUpdate() {
        List<LocalApkInfo> apps = installedApps;
        if (apps == null) {
            return -1;
        }
        GetAppUpdateRequest request = new GetAppUpdateRequest();
        request.appInfoForUpdateList = new ArrayList<AppInfoForUpdate>();
        for (LocalApkInfo app : apps) {
            AppInfoForUpdate info = new AppInfoForUpdate();
            info.packageName = app.packageName;
            info.versionCode = app.versionCode;
            info.versionName = app.versionName;
            info.signature = app.signature;
            request.appInfoForUpdateList.add(info);
        }
        int interval = SettingsManager.getInstance().getInt("app_update_check_interval", -1);
        MainThreadHandler.getBackgroundHandler().removeCallbacks(checkTask);
        if (interval > 0) {
            MainThreadHandler.getBackgroundHandler().postDelayed(checkTask, interval * 1000L);
        }
        return sendRequest(request);
    }

    /** The server's groups replace the current ones and are saved to the cache. */
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        Map<Integer, ArrayList<AppUpdateInfo>> groups = ((GetAppUpdateResponse) response).appUpdateInfoGroup;
        synchronized (this) {
            updateInfos.clear();
            if (groups != null) {
                updateInfos.putAll(groups);
            }
            new ResponseCache().saveAppUpdateInfos(updateInfos);
        }
        MessageSender.send(UI_EVENT_UPDATE_CHANGED, null);
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        // On failure the current update info is kept.
        XLog.w("AppUpdateManager", "app update check failed: " + errorCode);
    }

    /**
     * The package's update info (whichever version is installed here); the lowest type's when several types have it;
     * null when there is none.
     */
    public synchronized AppUpdateInfo getUpdateInfo(String packageName) {
        for (List<AppUpdateInfo> infos : updateInfos.values()) {
            for (AppUpdateInfo info : infos) {
                if (TextUtils.equals(info.packageName, packageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The package is installed and there is update info newer than the installed version.
     */
    public synchronized boolean isUpdatable(String packageName) {
        AppUpdateInfo info = getUpdateInfo(packageName);
        if (info == null) {
            return false;
        }
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        return localApkInfo != null && info.versionCode > localApkInfo.versionCode;
    }

    /**
     * Update info of the apps updatable now, one per package, including ignored ones.
     */
    public synchronized List<AppUpdateInfo> getUpdatableInfos() {
        List<AppUpdateInfo> list = new ArrayList<AppUpdateInfo>();
        Set<String> packages = new HashSet<String>();
        for (List<AppUpdateInfo> infos : updateInfos.values()) {
            for (AppUpdateInfo info : infos) {
                if (!packages.contains(info.packageName) && isUpdatable(info.packageName)) {
                    packages.add(info.packageName);
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * The update types (1 to 3) the package appears in; an empty list when it is in none.
     */
    public synchronized ArrayList<Integer> getUpdateTypes(String packageName) {
        ArrayList<Integer> types = new ArrayList<Integer>();
        for (Map.Entry<Integer, List<AppUpdateInfo>> entry : updateInfos.entrySet()) {
            for (AppUpdateInfo info : entry.getValue()) {
                if (TextUtils.equals(info.packageName, packageName)) {
                    types.add(entry.getKey());
                    break;
                }
            }
        }
        return types;
    }

    /** A copy of the ignored updates. */
    public synchronized Set<UpdateKey> getIgnoredUpdates() {
        return new HashSet<UpdateKey>(ignoredUpdates);
    }

    /**
     * Ignores this update version of the app and saves it. Returning false means it is ignored and the list does not
     * rebuild itself, so the caller removes that row from the list; does nothing and returns true when the app is null
     * or has no package name.
     */
    public synchronized boolean removeUpdate(SimpleAppModel model) {
        if (model == null || TextUtils.isEmpty(model.packageName)) {
            return true;
        }
        UpdateKey key = new UpdateKey();
        key.set(model.packageName, model.versionName, model.versionCode);
        ignoredUpdates.add(key);
        ContentValues values = new ContentValues();
        values.put("packageName", model.packageName);
        values.put("versionName", model.versionName);
        values.put("versionCode", model.versionCode);
        AstDbHelper.getInstance().getDatabase(CREATE_TABLE).insertWithOnConflict("update_ignore", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        MessageSender.send(UI_EVENT_UPDATE_CHANGED, null);
        return false;
    }
}
