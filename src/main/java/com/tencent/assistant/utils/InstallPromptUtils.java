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
 * 提示安装本机找到的还没装的安装包：一个对话框列出这些应用，"安装"逐个交给 InstallUninstallHelper。
 * 同一个文件在一次运行里只提示一次
 */
public class InstallPromptUtils {

    private static Dialog promptDialog;
    /** 已经提示过的安装包文件路径 */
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
     * @param all    true 时列出全部安装包，false 时只列出还没提示过的
     * @param pageId 弹出提示的页面编号
     * @param apks   找到的安装包（LocalApkInfo）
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
