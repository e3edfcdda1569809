package com.tencent.assistant.utils;

import android.app.Dialog;
import android.content.Context;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.installuninstall.InstallUninstallHelper;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Prompts to install APKs found on the device that are not installed yet: a dialog lists these apps, and "Install"
 * hands them one by one to InstallUninstallHelper. The same file is prompted for only once per run.
 */
public class InstallPromptUtils {

    private static Dialog promptDialog;
    /** File paths of the APKs already prompted for. */
    private static final Set<String> promptedFiles = new HashSet<String>();

    public static boolean isPromptShowing() {
        return promptDialog != null && promptDialog.isShowing();
    }

    public static void dismissPrompt() {
        if (isPromptShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
    }

    /**
     * @param all    true to list all APKs, false to list only those not prompted for yet
     * @param pageId the id of the page where the prompt pops up
     * @param apks   the APKs found (LocalApkInfo)
     */
    public static void showPrompt(Context context, boolean all, int pageId, List apks) {
        final List<LocalApkInfo> list = new ArrayList<LocalApkInfo>();
        StringBuilder names = new StringBuilder();
        for (Object o : apks) {
            LocalApkInfo info = (LocalApkInfo) o;
            if (all || !promptedFiles.contains(info.filePath)) {
                list.add(info);
                names.append(names.length() > 0 ? context.getString(R.string.install_prompt_separator) : "").append(info.appName);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        DialogConfig config = new DialogConfig() {
            @Override
            public void onRightBtnClick() {
                for (LocalApkInfo info : list) {
                    InstallUninstallHelper.getInstance().installApk(info.packageName, info.versionCode, info.filePath, info.appName);
                }
            }
        };
        config.title = context.getString(R.string.install_prompt_title);
        config.content = context.getString(R.string.install_prompt_content, list.size(), names);
        config.leftButtonText = context.getString(R.string.install_prompt_later);
        config.rightButtonText = context.getString(R.string.install_prompt_install);
        config.pageId = pageId;
        promptDialog = DialogFactory.showDialog(config);
        if (promptDialog != null) {
            for (LocalApkInfo info : list) {
                promptedFiles.add(info.filePath);
            }
        }
    }
}
