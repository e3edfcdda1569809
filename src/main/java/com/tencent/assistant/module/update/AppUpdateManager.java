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
 * 已安装应用的更新信息（按更新类型1到3分组；先取缓存，已装应用读完后和每隔 app_update_check_interval 秒
 * 向服务器检查一次）和用户忽略的更新
 */
public class AppUpdateManager extends BaseRequestEngine {

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS update_ignore (packageName TEXT, versionName TEXT, versionCode INTEGER, PRIMARY KEY (packageName, versionName, versionCode))";

    /** 界面事件：检查更新有了新结果（obj 为空），角标和"管理"Tab的个数据此重算 */
    public static final int UI_EVENT_UPDATE_CHANGED = 1020;

    private static AppUpdateManager sInstance;

    /** 更新类型 -> 该类型的更新信息，按类型从小到大 */
    private final Map<Integer, List<AppUpdateInfo>> updateInfos = new TreeMap<Integer, List<AppUpdateInfo>>();
    private final Set<UpdateKey> ignoredUpdates = new HashSet<UpdateKey>();
    /** 最近一次读到的已安装应用，读到前为 null */
    private volatile List<LocalApkInfo> installedApps;

    /** 已安装应用读完后检查更新 */
    private final ApkScanListenerAdapter scanListener = new ApkScanListenerAdapter() {
        @Override
        public void onApkListLoaded(List<LocalApkInfo> apkList) {
            installedApps = apkList;
            checkUpdate();
        }
    };

    /** 定时检查 */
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
     * 把已安装的应用发给服务器检查更新（还没读到已安装应用时不发，返回 -1），并在 app_update_check_interval
     * 秒（大于 0 时）后再查一次。返回请求号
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

    /** 服务器的分组替换现有的并存入缓存 */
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
        // 失败时保留现有的更新信息
        XLog.w("AppUpdateManager", "app update check failed: " + errorCode);
    }

    /**
     * 该包的更新信息（不管本机已装的是哪个版本），几个类型里都有时取类型小的；没有时为 null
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
     * 包已安装，且有比已装版本新的更新信息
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
     * 现在可更新的应用的更新信息，每个包一条，含已忽略的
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
     * 该包出现在哪些更新类型里（1到3），不在任何类型里时为空表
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

    /** 忽略的更新的副本 */
    public synchronized Set<UpdateKey> getIgnoredUpdates() {
        return new HashSet<UpdateKey>(ignoredUpdates);
    }

    /**
     * 忽略应用的这个更新版本并存下。返回 false 表示已忽略、列表不会自己重建，由调用者把这一行移出列表；
     * 应用为 null 或没有包名时什么也不做，返回 true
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
