/*
 * Keeps every download record in an insertion-ordered map guarded by the instance lock, and writes
 * each state change to a SQLite table as JSON built by reflection over DownloadInfo's public
 * fields. startDownload registers a DownloadTask in the running map and hands it to a two-thread
 * pool; the task streams the HTTP body into the record's file and reports its result through
 * finish. Pause and delete cancel a download by removing its task from running and setting its
 * flag, and finish then ignores that task's result. Events go out through MessageSender after the
 * lock is released, and updateNotification passes the running map's count and first entry to
 * DownloadingService.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.AstDbHelper;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Download management: download records (stored in the database and read back after a restart), fetching packages
 * over HTTP into the app directory, pause, resume and delete, with changes announced through UI events.
 */
public class DownloadManager {

    // UI event ids; obj is always the DownloadInfo concerned.
    public static final int UI_EVENT_DOWNLOAD_QUEUING = 1012;
    /**
     * Sent from the pool thread when a task actually begins, which can be later than the ADD or
     * QUEUING event while both pool threads are busy.
     */
    public static final int UI_EVENT_DOWNLOAD_START = 1013;
    /** A new download was added (the record was not there yet when the download started). */
    public static final int UI_EVENT_DOWNLOAD_ADD = 1014;
    public static final int UI_EVENT_DOWNLOAD_DELETE = 1015;
    public static final int UI_EVENT_DOWNLOAD_PAUSE = 1016;
    /** Progress while downloading, at most once every 500 ms. */
    public static final int UI_EVENT_DOWNLOAD_PROGRESS = 1017;
    /**
     * SUCC and FAIL come only from finish, and only for the task still registered in running, so a
     * paused or deleted download never reports either.
     */
    public static final int UI_EVENT_DOWNLOAD_SUCC = 1018;
    public static final int UI_EVENT_DOWNLOAD_FAIL = 1019;

    private static final String TAG = "DownloadManager";
    /**
     * One row per ticket: create_time fixes the load order and info holds the JSON from toJson,
     * replaced whole on every save.
     */
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS download_info (ticket TEXT PRIMARY KEY, create_time INTEGER, info TEXT)";

    private static DownloadManager instance;

    /**
     * Initialised before the constructor body runs, so load can query it.
     */
    private final SQLiteDatabase db = AstDbHelper.getInstance().getDatabase(CREATE_SQL);
    /** Ticket -> record, in creation order. */
    private final Map<String, DownloadInfo> records = new LinkedHashMap<String, DownloadInfo>();
    /** Ticket -> task that is queued or downloading. */
    private final Map<String, DownloadTask> running = new HashMap<String, DownloadTask>();
    /**
     * Two threads, so at most two transfers run at once; further tasks wait in the executor queue
     * while their records stay QUEUING.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private DownloadManager() {
        // Runs while getInstance holds the class lock, so the map is filled before any caller can
        // see the instance.
        load();
    }

    /**
     * On first use reads the records back from the database, then cleans up invalid records in the background.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            // Cleanup is started only once, together with the first instance, on a separate
            // thread.
            TemporaryThreadManager.get().start(new CleanupTask(instance));
        }
        return instance;
    }

    public synchronized DownloadInfo getDownloadInfo(String ticket) {
        return records.get(ticket);
    }

    public DownloadInfo getDownloadInfo(SimpleAppModel model) {
        return model == null ? null : getDownloadInfo(model.getDownloadTicket());
    }

    public DownloadInfo getDownloadInfo(String packageName, int versionCode) {
        // Tickets have the form packageName_versionCode, e.g. "com.example" and 12 give
        // "com.example_12"; PluginDownloadManager builds its tickets the same way.
        return getDownloadInfo(packageName + "_" + versionCode);
    }

    /** A copy of all records. */
    public synchronized List<DownloadInfo> getAllDownloadInfos() {
        // A new list, so callers can iterate without the lock; the DownloadInfo objects inside are
        // the same ones that tasks keep updating.
        return new ArrayList<DownloadInfo>(records.values());
    }

    /** The records of every version of this package name. */
    public synchronized List<DownloadInfo> getDownloadInfos(String packageName) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : records.values()) {
            // TextUtils.equals also treats two nulls as equal, so a null packageName matches
            // records whose packageName is null.
            if (TextUtils.equals(info.packageName, packageName)) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized List<DownloadInfo> getDownloadInfos(SimpleDownloadInfo.UIType uiType) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : records.values()) {
            if (info.uiType == uiType) {
                list.add(info);
            }
        }
        return list;
    }

    public synchronized List<DownloadInfo> getDownloadInfos(DownloadState state) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : records.values()) {
            if (info.downloadState == state) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Adds or replaces this record and saves it, without sending events or starting a download.
     */
    public void saveDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        synchronized (this) {
            // Replacing the map entry does not affect a running task, which keeps writing to the
            // DownloadInfo it was created with.
            records.put(info.downloadTicket, info);
            save(info);
        }
    }

    /**
     * Starts or resumes a download. A missing record is added and 1014 sent; paused and failed ones continue from the
     * size already downloaded, the rest (new or finished ones) start over.
     */
    public void startDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        boolean added;
        DownloadTask task;
        synchronized (this) {
            // A ticket that is already queued or downloading is ignored, so repeated taps never
            // start two transfers into one file.
            if (running.containsKey(info.downloadTicket)) {
                return;
            }
            DownloadInfo old = records.get(info.downloadTicket);
            added = old == null;
            // A fresh object for a known ticket with no file path takes over the old path and
            // state, so e.g. a PAUSED record resumes into its existing file instead of starting
            // over.
            if (old != null && old != info && TextUtils.isEmpty(info.filePath)) {
                info.filePath = old.filePath;
                info.downloadState = old.downloadState;
            }
            if (TextUtils.isEmpty(info.filePath)) {
                DownloadActions.init(info);
            }
            // Only PAUSED and FAIL keep the partial file; a SUCC record started again loses its
            // file and both sizes go to 0, so it downloads from scratch.
            if (info.downloadState != DownloadState.PAUSED && info.downloadState != DownloadState.FAIL) {
                new File(info.filePath).delete();
                info.downloadedSize = 0;
                info.totalSize = 0;
            }
            // State, save and registration in running all happen under the lock before execute, so
            // a pause or delete issued before the task runs finds it and cancels it.
            info.downloadState = DownloadState.QUEUING;
            records.put(info.downloadTicket, info);
            save(info);
            task = new DownloadTask(info);
            running.put(info.downloadTicket, task);
        }
        // added is true only when no record existed under the ticket, which selects 1014 instead
        // of 1012.
        MessageSender.send(added ? UI_EVENT_DOWNLOAD_ADD : UI_EVENT_DOWNLOAD_QUEUING, info);
        executor.execute(task);
    }

    /**
     * Stops the transfer, keeping the part already downloaded.
     */
    public void pauseDownload(String ticket) {
        DownloadInfo info;
        synchronized (this) {
            // Removing the task makes finish ignore whatever it reports later, so a transfer that
            // ends after the pause cannot overwrite PAUSED with SUCC or FAIL; the flag ends the
            // read loop.
            DownloadTask task = running.remove(ticket);
            if (task != null) {
                task.cancelled = true;
            }
            info = records.get(ticket);
            // Unknown tickets, and records without a task in any state other than QUEUING or
            // DOWNLOADING, return with no save and no event.
            if (info == null || (task == null && info.downloadState != DownloadState.QUEUING
                    && info.downloadState != DownloadState.DOWNLOADING)) {
                return;
            }
            info.downloadState = DownloadState.PAUSED;
            save(info);
        }
        MessageSender.send(UI_EVENT_DOWNLOAD_PAUSE, info);
    }

    /** Deletes the record and the file. */
    public void deleteDownload(String ticket) {
        deleteDownload(ticket, true, true);
    }

    public void deleteDownload(String ticket, boolean deleteApk) {
        deleteDownload(ticket, deleteApk, true);
    }

    /**
     * Stops and deletes the record. An unfinished file is always deleted; a finished package only with deleteApk. Sends
     * 1015 when notify is set.
     */
    public void deleteDownload(String ticket, boolean deleteApk, boolean notify) {
        DownloadInfo info;
        synchronized (this) {
            // Removing the task from running also keeps finish from saving, so the row deleted
            // below is not written again.
            DownloadTask task = running.remove(ticket);
            if (task != null) {
                task.cancelled = true;
            }
            info = records.remove(ticket);
            if (info == null) {
                return;
            }
            db.execSQL("DELETE FROM download_info WHERE ticket = ?", new Object[]{ticket});
        }
        // The file is removed outside the lock; e.g. deleteApk false keeps a SUCC package, while a
        // FAIL or PAUSED file is removed in every case.
        if (info.filePath != null && (deleteApk || !isFinished(info.downloadState))) {
            new File(info.filePath).delete();
        }
        if (notify) {
            MessageSender.send(UI_EVENT_DOWNLOAD_DELETE, info);
        }
    }

    /**
     * Deletes the record if it is invalid, or if the download succeeded but the file is gone.
     */
    public void cleanUp(String ticket) {
        DownloadInfo info = getDownloadInfo(ticket);
        // Only SUCC is checked for a missing file; e.g. a SUCC record whose APK was removed from
        // storage is deleted and 1015 is sent.
        if (info != null && (!info.isValid() || (info.downloadState == DownloadState.SUCC
                && (info.filePath == null || !new File(info.filePath).exists())))) {
            deleteDownload(ticket, true, true);
        }
    }

    /**
     * Records that the install of this download has been handled: when flag is true it is not installed automatically
     * once downloaded.
     */
    public void setInstallFlag(String ticket, boolean flag) {
        synchronized (this) {
            DownloadInfo info = records.get(ticket);
            if (info != null) {
                // Inverted on purpose: flag true stores autoInstall false, which finish checks, so
                // a download flagged before it completes is not installed.
                info.autoInstall = !flag;
                save(info);
            }
        }
    }

    /**
     * Finished states keep their stored size in load and keep their file on delete unless
     * deleteApk is set.
     */
    private static boolean isFinished(DownloadState state) {
        return state == DownloadState.COMPLETE || state == DownloadState.SUCC
                || state == DownloadState.INSTALLING || state == DownloadState.INSTALLED;
    }

    /**
     * Task ended: if it is still the current task (not paused or deleted), records success or failure and notifies; a
     * successful package goes to LocalApkManager, and is installed if it should be installed automatically.
     */
    private void finish(DownloadTask task, boolean succ) {
        DownloadInfo info = task.info;
        synchronized (this) {
            // A task no longer in running was paused or deleted, or replaced by a new start; its
            // result is dropped so the newer state stands.
            if (running.get(info.downloadTicket) != task) {
                return;
            }
            running.remove(info.downloadTicket);
            if (succ) {
                // totalSize becomes the bytes actually received, so a server that sent no length
                // (total 0) still ends with a matching size and progress 100.
                info.totalSize = info.downloadedSize;
                info.progressInfo.progress = 100;
                info.downloadTime = System.currentTimeMillis();
                info.downloadState = DownloadState.SUCC;
            } else {
                info.downloadState = DownloadState.FAIL;
            }
            save(info);
        }
        MessageSender.send(succ ? UI_EVENT_DOWNLOAD_SUCC : UI_EVENT_DOWNLOAD_FAIL, info);
        if (succ) {
            // Every successful file is registered with LocalApkManager, while installation is left
            // to NORMAL records only; plugin pre-downloads, for instance, are stored but not
            // installed.
            LocalApkManager.getInstance().insertApk(info.filePath);
        }
        if (succ && info.autoInstall && info.uiType == SimpleDownloadInfo.UIType.NORMAL) {
            DownloadActions.installApk(info);
        }
    }

    /**
     * Reads back all records; ones queued or downloading at the last stop become paused, and the progress of unfinished
     * ones is computed from the file size.
     */
    private void load() {
        // Reading in create_time order and inserting into the LinkedHashMap keeps records in
        // creation order.
        Cursor cursor = db.rawQuery("SELECT info FROM download_info ORDER BY create_time", null);
        try {
            while (cursor.moveToNext()) {
                // Each row has its own try, so one unreadable or outdated row is logged and
                // skipped without losing the rest.
                try {
                    DownloadInfo info = fromJson(cursor.getString(0));
                    // No task survives a restart, so anything that was in flight is shown as
                    // paused and can be resumed.
                    if (info.downloadState == DownloadState.QUEUING || info.downloadState == DownloadState.DOWNLOADING) {
                        info.downloadState = DownloadState.PAUSED;
                    }
                    if (!isFinished(info.downloadState) && info.filePath != null) {
                        // The saved downloadedSize may be stale because progress is never saved;
                        // the file length on disk is the real resume point.
                        info.downloadedSize = new File(info.filePath).length();
                    }
                    info.progressInfo.progress = SimpleDownloadInfo.getProgress(info);
                    records.put(info.downloadTicket, info);
                } catch (Exception e) {
                    XLog.e(TAG, "bad record: " + e);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void save(DownloadInfo info) {
        try {
            // A failed write is only logged: the in-memory record keeps the change and callers are
            // not told.
            db.execSQL("INSERT OR REPLACE INTO download_info (ticket, create_time, info) VALUES (?, ?, ?)",
                    new Object[]{info.downloadTicket, info.createTime, toJson(info)});
        } catch (Exception e) {
            XLog.e(TAG, "save " + info.downloadTicket + ": " + e);
        }
    }

    /** The record's public fields stored as JSON (progress is not stored; it is recomputed on reading). */
    private static String toJson(DownloadInfo info) throws Exception {
        JSONObject json = new JSONObject();
        // getFields returns public fields only, inherited ones included; private state is never
        // stored.
        for (Field field : DownloadInfo.class.getFields()) {
            // Static fields get null and are dropped by the null check below, as are instance
            // fields that hold null; on reading, both keep DownloadInfo's defaults.
            Object value = Modifier.isStatic(field.getModifiers()) ? null : field.get(info);
            if (value instanceof Enum) {
                // Enums are stored by name; a name that no longer exists makes valueOf in fromJson
                // throw, and load then skips the record.
                value = ((Enum<?>) value).name();
            } else if (value instanceof byte[]) {
                // NO_WRAP on both sides keeps the text on one line and matches the decode in
                // fromJson.
                value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            } else if (value instanceof List) {
                // Lists become JSON arrays; fromJson reads them back as lists of strings.
                value = new JSONArray((List<?>) value);
            } else if (value instanceof SimpleDownloadInfo.ProgressInfo) {
                // Other object types go to json.put unchanged, but fromJson restores only String,
                // int, long, boolean, byte[], enum and List fields, so e.g. a double field is
                // written but ignored on reading.
                value = null;
            }
            if (value != null) {
                json.put(field.getName(), value);
            }
        }
        return json.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DownloadInfo fromJson(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        DownloadInfo info = new DownloadInfo();
        for (Field field : DownloadInfo.class.getFields()) {
            String name = field.getName();
            Class<?> type = field.getType();
            // A key missing from the JSON leaves the field at the value DownloadInfo's constructor
            // gave it.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
                continue;
            }
            if (type == String.class) {
                field.set(info, json.getString(name));
            } else if (type == int.class) {
                field.setInt(info, json.getInt(name));
            } else if (type == long.class) {
                field.setLong(info, json.getLong(name));
            } else if (type == boolean.class) {
                field.setBoolean(info, json.getBoolean(name));
            } else if (type == byte[].class) {
                field.set(info, Base64.decode(json.getString(name), Base64.NO_WRAP));
            } else if (type.isEnum()) {
                // An unknown constant name throws IllegalArgumentException, which reaches the
                // per-row catch in load.
                field.set(info, Enum.valueOf((Class) type, json.getString(name)));
            } else if (List.class.isAssignableFrom(type)) {
                JSONArray array = json.getJSONArray(name);
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                field.set(info, list);
            }
        }
        return info;
    }

    private static String getUrl(DownloadInfo info) {
        // A non-empty apkDownloadUrl wins; otherwise the first of apkUrlList. With neither, the
        // result is null, new URL in run throws, and the download ends as FAIL.
        if (!TextUtils.isEmpty(info.apkDownloadUrl)) {
            return info.apkDownloadUrl;
        }
        return info.apkUrlList != null && !info.apkUrlList.isEmpty() ? info.apkUrlList.get(0) : null;
    }

    /**
     * One transfer: when part of the file exists, sends Range to continue from there; if the server ignores Range
     * (answers 200), starts over.
     */
    private class DownloadTask implements Runnable {
        final DownloadInfo info;
        /**
         * Volatile because pause and delete set it on other threads while the read loop checks it
         * without the lock.
         */
        volatile boolean cancelled;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // Checked under the lock so a pause that arrived while the task was queued is seen;
            // returning here skips finish, since pause or delete has already removed the task.
            synchronized (DownloadManager.this) {
                if (cancelled) {
                    return;
                }
                info.downloadState = DownloadState.DOWNLOADING;
            }
            MessageSender.send(UI_EVENT_DOWNLOAD_START, info);
            updateNotification();
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            boolean succ = false;
            try {
                File file = new File(info.filePath);
                file.getParentFile().mkdirs();
                // The existing length is the resume point; e.g. 1,000,000 bytes on disk sends
                // "Range: bytes=1000000-".
                long done = file.length();
                conn = (HttpURLConnection) new URL(getUrl(info)).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                // This attempt still fails through the check below; only the next attempt starts
                // from zero.
                if (code == 416) {
                    // The existing part is wrong, so the next attempt starts over.
                    file.delete();
                }
                if (code != 200 && code != 206) {
                    throw new IOException("http " + code);
                }
                // 200 means the full body, so the count restarts and the file is opened without
                // append, overwriting the old part.
                if (code == 200) {
                    done = 0;
                }
                long length = conn.getContentLength();
                // Total is the resumed part plus what is left; e.g. 1,000,000 on disk and
                // Content-Length 4,000,000 give 5,000,000. An unknown length (-1) gives 0.
                long total = length < 0 ? 0 : done + length;
                info.totalSize = total;
                info.downloadedSize = done;
                in = conn.getInputStream();
                // Appends only for 206, so resumed bytes follow the existing part.
                out = new FileOutputStream(file, code == 206);
                byte[] buffer = new byte[16 * 1024];
                long lastNotify = 0;
                int n;
                // The flag is checked before each read, so a pause takes effect after at most one
                // more 16 KiB buffer, once the pending read returns or hits the 30 s timeout.
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    info.downloadedSize = done;
                    info.progressInfo.progress = SimpleDownloadInfo.getProgress(info);
                    long now = System.currentTimeMillis();
                    // lastNotify starts at 0, so the first buffer always notifies; later events
                    // come at least 500 ms apart, though the progress fields change on every
                    // buffer.
                    if (now - lastNotify >= 500) {
                        lastNotify = now;
                        MessageSender.send(UI_EVENT_DOWNLOAD_PROGRESS, info);
                        updateNotification();
                    }
                }
                // A short stream fails: e.g. total 5,000,000 ending at 4,200,000 throws and leaves
                // the part on disk for a resume. A total of 0 only rejects an empty body. A
                // cancelled task passes, but finish drops its result.
                if (!cancelled && (done == 0 || (total > 0 && done < total))) {
                    throw new IOException("broken at " + done + "/" + total);
                }
                succ = true;
            } catch (Exception e) {
                XLog.e(TAG, info.downloadTicket + " failed: " + e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    // A failed close can leave the file incomplete, so even a finished transfer is
                    // counted as failed.
                    succ = false;
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // finish runs before the notification update, so the count no longer includes this
            // task.
            finish(this, succ);
            updateNotification();
        }
    }

    /**
     * While tasks are downloading, the download notification (DownloadingService) shows how many there are and the
     * progress of the first; once all have stopped, the notification is removed.
     */
    private void updateNotification() {
        Context context = AstApp.getAppContext();
        DownloadInfo first;
        int count;
        synchronized (this) {
            count = running.size();
            // running also holds queued tasks, so the count includes them; HashMap order means
            // first is any running task, not necessarily the oldest.
            first = count == 0 ? null : running.values().iterator().next().info;
        }
        if (first == null) {
            DownloadingService.start(context);
            return;
        }
        // The title takes the task count; the content takes the first task's app name and
        // progress.
        String title = context.getString(R.string.downloading_title, count);
        context.startService(new Intent(context, DownloadingService.class).putExtra("title", title).putExtra("ticker", title)
                .putExtra("content", context.getString(R.string.downloading_content, first.appName, first.progressInfo.progress)));
    }
}
