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
 * Dialogs in the install thread that need the user's answer (blocking: waits for it; non-blocking: reruns the task when
 * the answer is to continue).
 */
public class InstallUninstallDialogManager {

    /**
     * Kinds of dialog: not enough storage, silent install failed for lack of space, system version too low, a newer
     * version already installed on this device.
     */
    public enum DIALOG_DEALWITH_TYPE {
        SPACE_NOT_ENOUGH, SILENT_INSTALL_SPACE_NOT_ENOUGH, ROM_UNSUPPORT, VERSION_LOWER
    }

    /** The user's answer, written by the dialog callbacks. */
    volatile boolean result;
    /** The screen the dialog is shown on; null when there is none. */
    volatile Activity hostActivity;
    private volatile boolean blocking;
    private boolean answered;
    private TaskBean pendingTask;
    private final Object lock = new Object();

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    /**
     * Shows the dialog on the main thread. With no foreground screen the dialog cannot be shown and the answer is false.
     * Must not be called in blocking mode on the main thread.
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
     * The user has answered: wakes the install thread waiting for the answer; in non-blocking mode reruns the task when the
     * answer is to continue.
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

    /** The user declined to install: marks this download's install as handled. */
    public void onTaskDeclined(String downloadTicket) {
        MainThreadHandler.getMainHandler().post(new SetInstallFlagRunnable(this, downloadTicket));
    }

    /** The user agreed to delete the package that cannot be installed: deletes this download. */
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
                RomUnsupportedCallback callback = new RomUnsupportedCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_rom_unsupport, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_cancel);
                callback.rightButtonText = app.getString(R.string.install_dialog_known);
                config = callback;
                break;
            }
            case VERSION_LOWER: {
                VersionLowerCallback callback = new VersionLowerCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_version_lower, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_keep);
                callback.rightButtonText = app.getString(R.string.install_dialog_delete);
                config = callback;
                break;
            }
            case SILENT_INSTALL_SPACE_NOT_ENOUGH: {
                SpaceNotEnoughCallback callback = new SpaceNotEnoughCallback(this);
                callback.task = task;
                callback.content = app.getString(R.string.install_dialog_silent_space_not_enough, task.appName);
                callback.leftButtonText = app.getString(R.string.install_dialog_cancel);
                callback.rightButtonText = app.getString(R.string.install_dialog_continue);
                callback.pageId = STConst.ST_DIALOG_SPACE_NOT_ENOUGH_INSTALL;
                config = callback;
                break;
            }
            default: {
                SpaceNotEnoughCallback callback = new SpaceNotEnoughCallback(this);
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
