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
 * 安装、卸载任务的入口：有root权限时静默安装、卸载，否则打开系统安装、卸载界面
 */
public class InstallUninstallHelper {

    private static final String TAG = "InstallUninstallHelper";

    /** 静默队列的锁，静默线程在它上面等新任务 */
    public static final Object silentTaskLock = new Object();

    private static InstallUninstallHelper sInstance;

    /** 安装、卸载开始和结果的消息（1022 安装开始、1023 成功、1024 失败，1025 卸载开始、1026 成功、1027 失败，obj 为任务）发给应用的事件分发器 */
    Handler resultHandler;
    /** 系统队列线程交给系统界面的任务的记录，第一次用时建 */
    InstallRecordStore recordStore;

    private final LinkedList<TaskBean> silentTasks = new LinkedList<TaskBean>();
    private final LinkedList<TaskBean> systemTasks = new LinkedList<TaskBean>();
    private final Object systemTaskLock = new Object();
    /** 在主线程显示任务的确认框 */
    private final Handler taskDialogHandler = new TaskResultHandler(Looper.getMainLooper());
    private final InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();

    /**
     * 一个安装或卸载任务
     */
    public static class TaskBean {
        /** 1 安装，-1 卸载 */
        public int action;
        public String packageName;
        public String appName;
        /** 安装包的版本号，不知道时为 0 */
        public long versionCode;
        public long appId;
        public long apkId;
        /** 安装包的路径 */
        public String filePath;
        public String downloadTicket;
        /** 为 true 时安装前不再检查条件 */
        public boolean forceInstall;
        /** 0 可以执行，1 在等用户答复root权限请求 */
        public int state;
        /** 安装失败的原因 */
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
        InstallWorkerThread silentThread = new InstallWorkerThread(this);
        silentThread.setDaemon(true);
        silentThread.start();
        UninstallWorkerThread systemThread = new UninstallWorkerThread(this);
        systemThread.setDaemon(true);
        systemThread.start();
    }

    /** 在工作线程把下载好的应用加为安装任务 */
    public void installApk(DownloadInfo downloadInfo) {
        TemporaryThreadManager.get().start(new InstallTaskRunnable(this, downloadInfo, false));
    }

    /** 在工作线程把几个下载好的应用加为安装任务 */
    public void installApks(ArrayList downloadInfos) {
        TemporaryThreadManager.get().start(new InstallTaskListRunnable(this, downloadInfos, false));
    }

    /** 在工作线程安装一个安装包文件，本机已装这个或更新的版本时不装 */
    public void installApk(String packageName, long versionCode, String filePath, String appName) {
        TemporaryThreadManager.get().start(new InstallRunnable(this, packageName, versionCode, filePath, appName));
    }

    /**
     * 加一个安装任务。第7个参数调用者都再传一次包名，不另外用；forceInstall 为 true 时不检查安装条件。
     * 安装包不在时只提示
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

    /** 本机已装这个包的这个或更新的版本 */
    public boolean isInstalled(String packageName, long versionCode) {
        LocalApkInfo localApkInfo = LocalApkManager.getInstance().getLocalApkInfo(packageName);
        return localApkInfo != null && localApkInfo.versionCode >= versionCode;
    }

    /**
     * 卸载一个已装的应用。走静默卸载时先问用户确认；走系统卸载界面时由系统界面确认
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
     * 执行任务：给过root权限时进静默队列；没问过时先问（问一次），等答复；其余进系统队列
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

    /** 问用户要不要给root权限以静默安装；对话框显示不出来时走系统界面 */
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

    /** 任务的确认框：右键执行任务 */
    public DialogConfig createTaskDialog(TaskBean task) {
        AstApp app = AstApp.self();
        UninstallCancelCallback config = new UninstallCancelCallback(dialogManager);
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
     * 安装前的检查，不满足时用对话框告诉用户：安装包要的系统版本比本机高、本机已装更新的版本时不装；
     * 存储空间不足时由用户决定是否继续
     */
    public boolean checkInstallConditions(InstallUninstallDialogManager manager, TaskBean task) {
        if (!PackageInstallUtils.hasEnoughSpace(task.filePath)) {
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

    /** 记下静默安装、卸载的结果 */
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

    /** 系统队列为空时等到有新任务 */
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
