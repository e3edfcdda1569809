package com.tencent.assistant.utils.installuninstall;

import android.app.Activity;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper.TaskBean;
import com.tencent.qrom.tms.appstore.R;

/**
 * 安装线程里要用户答复的对话框（阻塞时等答复，非阻塞时答复为继续则重新执行任务）
 */
public class InstallUninstallDialogManager {

    /**
     * 对话框的种类：存储空间不足、静默安装因空间不足失败、系统版本太低、本机已装更新的版本
     */
    public enum DIALOG_DEALWITH_TYPE {
        SPACE_NOT_ENOUGH, SILENT_INSTALL_SPACE_NOT_ENOUGH, ROM_UNSUPPORT, VERSION_LOWER
    }

    /** 用户的答复，由对话框的回调写 */
    volatile boolean result;
    /** 对话框显示在的界面；没有界面时为 null */
    volatile Activity hostActivity;
    private volatile boolean blocking;
    private boolean answered;
    private TaskBean pendingTask;
    private final Object lock = new Object();

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /**
     * 在主线程显示对话框。没有前台界面时对话框显示不出来，答复为 false。不能在主线程上以阻塞方式调用
     */
    public boolean showDialog(DIALOG_DEALWITH_TYPE type, TaskBean task) {
        final DialogConfig config = createDialog(type, task);
        synchronized (lock) {
            answered = false;
            result = false;
            pendingTask = blocking ? null : task;
        }
        MainThreadHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                hostActivity = AstApp.getCurrentActivity();
                if (DialogFactory.showDialog(config) == null) {
                    result = false;
                    notifyResult();
                }
            }
        });
        if (!blocking) {
            return false;
        }
        synchronized (lock) {
            while (!answered) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * 用户已答复：唤醒等答复的安装线程；非阻塞方式下答复为继续时重新执行任务
     */
    public void notifyResult() {
        TaskBean task;
        synchronized (lock) {
            answered = true;
            task = pendingTask;
            pendingTask = null;
            lock.notifyAll();
        }
        if (result && task != null) {
            task.forceInstall = true;
            InstallUninstallHelper.getInstance().executeTask(task);
        }
    }

    /** 用户不装了：给这个下载记上已处理安装的标记 */
    public void onTaskDeclined(String downloadTicket) {
        MainThreadHandler.getMainHandler().post(new SetInstallFlagRunnable(this, downloadTicket));
    }

    /** 用户同意删掉装不上的安装包：删除这个下载 */
    public void onTaskAccepted(String downloadTicket) {
        MainThreadHandler.getMainHandler().post(new DownloadDeleteRunnable(this, downloadTicket));
    }

    public void reportDialogAction(int pageId, int activityPageId, String slotId, int actionId) {
        StatCodeMapper.getInstance().report(pageId, activityPageId, slotId, actionId, (byte) 0, null);
    }

    private DialogConfig createDialog(DIALOG_DEALWITH_TYPE type, TaskBean task) {
        AstApp app = AstApp.self();
        DialogConfig config;
        switch (type) {
            case ROM_UNSUPPORT: {
                DialogRetryCallback callback = new DialogRetryCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_rom_unsupport, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_cancel);
                callback.rightButtonText = app.getString(R.string.install_dialog_known);
                config = callback;
                break;
            }
            case VERSION_LOWER: {
                InstallDialogTimeoutCallback callback = new InstallDialogTimeoutCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_version_lower, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_keep);
                callback.rightButtonText = app.getString(R.string.install_dialog_delete);
                config = callback;
                break;
            }
            case SILENT_INSTALL_SPACE_NOT_ENOUGH: {
                DialogVisibilityCallback callback = new DialogVisibilityCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_silent_space_not_enough, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_cancel);
                callback.rightButtonText = app.getString(R.string.install_dialog_continue);
                callback.pageId = STConst.ST_DIALOG_SPACE_NOT_ENOUGH_INSTALL;
                config = callback;
                break;
            }
            default: {
                DialogVisibilityCallback callback = new DialogVisibilityCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_space_not_enough, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_cancel);
                callback.rightButtonText = app.getString(R.string.install_dialog_continue);
                callback.pageId = STConst.ST_DIALOG_SPACE_NOT_ENOUGH_INSTALL;
                config = callback;
                break;
            }
        }
        config.title = app.getString(R.string.install_dialog_title);
        config.cancelable = true;
        return config;
    }
}
