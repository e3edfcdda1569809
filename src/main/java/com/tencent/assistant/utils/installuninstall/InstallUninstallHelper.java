package com.tencent.assistant.utils.installuninstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Entry for install and uninstall tasks: installs and uninstalls silently with root permission, otherwise opens the
 * system install or uninstall screen.
 */
public class InstallUninstallHelper {

    private static final String TAG = "InstallUninstallHelper";

    /** Lock of the silent queue; the silent thread waits on it for new tasks. */
    public static final Object silentTaskLock = new Object();

    private static InstallUninstallHelper sInstance;

    /**
     * Carries install and uninstall start and result messages (1022 install started, 1023 succeeded, 1024 failed,
     * 1025 uninstall started, 1026 succeeded, 1027 failed; obj is the task) to the app's event dispatcher.
     */
    Handler resultHandler;
    /** Record of the tasks the system queue thread handed to the system screen; created on first use. */
    InstallRecordStore recordStore;

    private final LinkedList<TaskBean> silentTasks = new LinkedList<TaskBean>();
    private final LinkedList<TaskBean> systemTasks = new LinkedList<TaskBean>();
    private final Object systemTaskLock = new Object();
    /** Shows a task's confirmation dialog on the main thread. */
    private final Handler taskDialogHandler = new TaskDialogHandler(Looper.getMainLooper());
    private final InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();

    /**
     * An install or uninstall task.
     */
    public static class TaskBean {
        /** 1 install, -1 uninstall. */
        public int action;
        public String packageName;
        public String appName;
        /** The package's version code, 0 when unknown. */
        public long versionCode;
        public long appId;
        public long apkId;
        /** The package's path. */
        public String filePath;
        public String downloadTicket;
        /** When true, the conditions are not checked before installing. */
        public boolean forceInstall;
        /** 0 can run, 1 waiting for the user's answer to the root permission request. */
        public int state;
        /** Why the install failed. */
        public String failReason;
    }

    public static synchronized InstallUninstallHelper getInstance() {
        if (sInstance == null) {
            sInstance = new InstallUninstallHelper();
        }
        return sInstance;
    }

    private InstallUninstallHelper() {
        resultHandler = AstApp.self().getEventHandler();
        SilentTaskThread silentThread = new SilentTaskThread(this);
        silentThread.setDaemon(true);
        silentThread.start();
        SystemTaskThread systemThread = new SystemTaskThread(this);
        systemThread.setDaemon(true);
        systemThread.start();
    }

    /** Adds a downloaded app as an install task on a worker thread. */
    public void installApk(DownloadInfo downloadInfo) {
        TemporaryThreadManager.get().start(new InstallTaskRunnable(this, downloadInfo, false));
    }

    /** Adds several downloaded apps as install tasks on a worker thread. */
    public void installApks(ArrayList downloadInfos) {
        TemporaryThreadManager.get().start(new InstallTaskListRunnable(this, downloadInfos, false));
    }

    /** Installs a package file on a worker thread, unless this or a newer version is already installed on this device. */
    public void installApk(String packageName, long versionCode, String filePath, String appName) {
        TemporaryThreadManager.get().start(new InstallRunnable(this, packageName, versionCode, filePath, appName));
    }

    /**
     * Adds an install task. Callers all pass the package name again as the 7th argument, which is not otherwise used;
     * when forceInstall is true the install conditions are not checked. When the package is missing, only shows a notice.
     */
    public void addInstallTask(String packageName, long versionCode, String appName, String filePath, long apkId, long appId, String installPackageName, String downloadTicket, boolean forceInstall) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            MainThreadHandler.getMainHandler().post(new ToastRunnable(this, AstApp.self().getString(R.string.install_file_not_found, appName)));
            return;
        }
        TaskBean task = new TaskBean();
        task.action = 1;
        task.packageName = packageName;
        task.versionCode = versionCode;
        task.appName = appName;
        task.filePath = filePath;
        task.apkId = apkId;
        task.appId = appId;
        task.downloadTicket = downloadTicket;
        task.forceInstall = forceInstall;
        executeTask(task);
    }

    public void installFile(String filePath, String packageName, String appName) {
        addInstallTask(packageName, 0, appName, filePath, 0, 0, packageName, null, false);
    }

    /** This or a newer version of this package is installed on this device. */
    public boolean isInstalled(String packageName, long versionCode) {
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        return localApkInfo != null && localApkInfo.versionCode >= versionCode;
    }

    /**
     * Uninstalls an installed app. A silent uninstall asks the user to confirm first; the system uninstall screen confirms
     * by itself.
     */
    public void uninstallApp(Context context, String appId, String packageName, int versionCode, String filePath) {
        TaskBean task = new TaskBean();
        task.action = -1;
        task.packageName = packageName;
        task.versionCode = versionCode;
        task.filePath = filePath;
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        task.appName = localApkInfo != null ? localApkInfo.appName : packageName;
        if (isRootGranted()) {
            taskDialogHandler.obtainMessage(0, task).sendToTarget();
        } else {
            executeTask(task);
        }
    }

    /**
     * Runs a task: into the silent queue when root permission was granted; if never asked, asks first (once) and waits
     * for the answer; otherwise into the system queue.
     */
    public void executeTask(final TaskBean task) {
        if (isRootGranted()) {
            addSilentTask(task);
        } else if (!SettingsManager.getInstance().getBoolean("root_requested", false)) {
            SettingsManager.getInstance().put("root_requested", true);
            task.state = 1;
            MainThreadHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    requestRoot(task);
                }
            });
        } else {
            addSystemTask(task);
        }
    }

    /** Asks the user whether to grant root for silent install; uses the system screen when the dialog cannot show. */
    private void requestRoot(TaskBean task) {
        AstApp app = AstApp.self();
        RootRequestCallback config = new RootRequestCallback(this, task);
        config.title = app.getString(R.string.request_root_title);
        config.content = app.getString(R.string.request_root_content);
        config.leftButtonText = app.getString(R.string.request_root_negative);
        config.rightButtonText = app.getString(R.string.request_root_positive);
        if (DialogFactory.showDialog(config) == null) {
            addSystemTask(task);
        }
    }

    private boolean isRootGranted() {
        return SettingsManager.getInstance().getBoolean("root_granted", false);
    }

    /** A task's confirmation dialog: the right button runs the task. */
    public DialogConfig createTaskDialog(TaskBean task) {
        AstApp app = AstApp.self();
        TaskConfirmCallback config = new TaskConfirmCallback(dialogManager);
        config.task = task;
        if (task.action == -1) {
            config.title = app.getString(R.string.uninstall_dialog_title);
            config.content = app.getString(R.string.uninstall_dialog_content, task.appName);
            config.rightButtonText = app.getString(R.string.uninstall_dialog_confirm);
        } else {
            config.title = app.getString(R.string.install_dialog_title);
            config.content = app.getString(R.string.install_dialog_content, task.appName);
            config.rightButtonText = app.getString(R.string.install_dialog_continue);
        }
        config.leftButtonText = app.getString(R.string.install_dialog_cancel);
        return config;
    }

    /**
     * Checks before installing, telling the user in a dialog when one fails: does not install when the package needs a
     * higher system version than this device or a newer version is already installed; when storage is short the user
     * decides whether to continue.
     */
    public boolean checkInstallConditions(InstallUninstallDialogManager manager, TaskBean task) {
        if (!PackageInstallUtils.isSdkSupported(task.filePath)) {
            task.failReason = STConst.ST_INSTALL_FAIL_STR_ROM_UNSUPPORT;
            manager.showDialog(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.ROM_UNSUPPORT, task);
            return false;
        }
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(task.packageName);
        if (localApkInfo != null && task.versionCode > 0 && localApkInfo.versionCode > task.versionCode) {
            task.failReason = STConst.ST_INSTALL_FAIL_STR_VERSION_LOWER;
            manager.showDialog(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.VERSION_LOWER, task);
            return false;
        }
        if (!PackageInstallUtils.hasEnoughStorage(new File(task.filePath).length())) {
            task.failReason = STConst.ST_INSTALL_FAIL_STR_SPACE_NOT_ENOUGH;
            return manager.showDialog(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.SPACE_NOT_ENOUGH, task);
        }
        return true;
    }

    /** Records the result of a silent install or uninstall. */
    public void reportTaskResult(int action, boolean success, TaskBean task) {
        XLog.i(TAG, (action == 1 ? "install " : "uninstall ") + task.packageName + (success ? " ok" : " failed: " + task.failReason));
    }

    public boolean isSilentQueueEmpty() {
        synchronized (silentTaskLock) {
            return silentTasks.isEmpty();
        }
    }

    public TaskBean pollSilentTask() {
        synchronized (silentTaskLock) {
            return silentTasks.poll();
        }
    }

    public void addSilentTask(TaskBean task) {
        synchronized (silentTaskLock) {
            silentTasks.add(task);
            silentTaskLock.notifyAll();
        }
    }

    public boolean isSystemQueueEmpty() {
        synchronized (systemTaskLock) {
            return systemTasks.isEmpty();
        }
    }

    public TaskBean pollSystemTask() {
        synchronized (systemTaskLock) {
            return systemTasks.poll();
        }
    }

    /** Waits for a new task while the system queue is empty. */
    public void waitForSystemTask() {
        synchronized (systemTaskLock) {
            if (systemTasks.isEmpty()) {
                try {
                    systemTaskLock.wait();
                } catch (InterruptedException e) {
                    XLog.w(TAG, "wait for system task interrupted");
                }
            }
        }
    }

    public void addSystemTask(TaskBean task) {
        synchronized (systemTaskLock) {
            systemTasks.add(task);
            systemTaskLock.notifyAll();
        }
    }
}
