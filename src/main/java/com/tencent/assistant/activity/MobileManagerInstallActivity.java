package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.qrom.tms.appstore.R;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

/**
 * 手机清理的入口：清理靠手机安全应用。先从商店取它的信息，本机没装或比商店的旧时提示安装并给出下载按钮
 * （经应用的下载与安装）；装好且服务版本可用时进入清理页
 */
public class MobileManagerInstallActivity extends BaseActivity implements GetAppInfoCallback {

    /** 安装提示：说明清理要用到的应用还没装或太旧 */
    class InstallPrompt {
        private SimpleAppModel model;

        void setAppModel(SimpleAppModel model) {
            this.model = model;
        }

        void show(MobileManagerInstallActivity activity) {
            ((TextView) findViewById(R.id.manager_prompt_text)).setText(getString(checkState == -1
                    ? R.string.mobile_manager_not_installed : R.string.mobile_manager_too_old, model.appName));
            findViewById(R.id.manager_prompt).setVisibility(View.VISIBLE);
        }
    }

    SimpleAppModel appModel;
    Context context;
    int checkState;
    final InstallPrompt installPrompt = new InstallPrompt();
    AppStateButton downloadButton;
    ISystemOptimize systemOptimize;
    Handler stateHandler;
    /** 从清理入口进来（带 clean_mode）；两种都进清理页 */
    boolean cleanMode;
    private final AppDetailManager detailManager = new AppDetailManager();
    private final MobileManagerServiceConnection connection = new MobileManagerServiceConnection(this);
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_manager_install);
        context = this;
        cleanMode = getIntent().getBooleanExtra("clean_mode", true);
        downloadButton = (AppStateButton) findViewById(R.id.manager_download);
        findViewById(R.id.manager_retry).setOnClickListener(new MobileManagerInstallClickListener(this));
        stateHandler = new MobileManagerInstallHandler(this);
        detailManager.register(this);
    }

    /** 从系统安装器回来时再查一次 */
    @Override
    protected void onResume() {
        super.onResume();
        resetViews();
        startCheck();
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    void resetViews() {
        findViewById(R.id.manager_checking).setVisibility(View.VISIBLE);
        findViewById(R.id.manager_prompt).setVisibility(View.GONE);
        findViewById(R.id.manager_error).setVisibility(View.GONE);
    }

    /** 向商店要手机安全应用的信息，回来后查本机 */
    void startCheck() {
        SimpleAppModel query = new SimpleAppModel();
        query.packageName = MobileRubbishClearActivity.SECURE_PACKAGE;
        detailManager.requestAppSimpleDetail(query);
    }

    @Override
    public void onGetAppInfoSuccess(int requestId, int errorCode, final AppSimpleDetail detail) {
        stateHandler.post(new Runnable() {
            @Override
            public void run() {
                if (detail == null) {
                    stateHandler.sendEmptyMessage(-10);
                    return;
                }
                appModel = AppStateHelper.fromAppSimpleDetail(detail);
                checkLocal();
            }
        });
    }

    @Override
    public void onGetAppInfoFail(int requestId, int errorCode) {
        stateHandler.sendEmptyMessage(-10);
    }

    /** 没装 -1，比商店的旧 -2，都再给出下载按钮（10）；否则绑定它的服务查接口版本 */
    private void checkLocal() {
        PackageInfo installed = null;
        try {
            installed = getPackageManager().getPackageInfo(MobileRubbishClearActivity.SECURE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 没装
        }
        if (installed == null || installed.versionCode < appModel.versionCode) {
            stateHandler.sendEmptyMessage(installed == null ? -1 : -2);
            stateHandler.sendEmptyMessage(10);
            return;
        }
        Intent service = new Intent(MobileRubbishClearActivity.SECURE_SERVICE_ACTION).setPackage(MobileRubbishClearActivity.SECURE_PACKAGE);
        bound = bindService(service, connection, BIND_AUTO_CREATE);
        if (!bound) {
            stateHandler.sendEmptyMessage(-2);
            stateHandler.sendEmptyMessage(10);
        }
    }

    /** 安装包坏了时的对话框：重新下载或删掉这个下载 */
    static DialogConfig access$800(MobileManagerInstallActivity activity, DownloadInfo info) {
        DialogConfig config = new MobileManagerDownloadListener(activity, info);
        config.content = activity.getString(R.string.mobile_manager_file_invalid);
        config.leftButtonText = activity.getString(R.string.mobile_manager_cancel);
        config.rightButtonText = activity.getString(R.string.mobile_manager_redownload);
        return config;
    }

    /** 取信息失败时显示重试，否则藏起 */
    static void access$1100(MobileManagerInstallActivity activity, boolean failed) {
        activity.findViewById(R.id.manager_checking).setVisibility(View.GONE);
        activity.findViewById(R.id.manager_error).setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    /** 下载按钮的文字：本机有旧版时为更新，否则为下载 */
    static String access$1000(MobileManagerInstallActivity activity, SimpleAppModel model) {
        try {
            activity.getPackageManager().getPackageInfo(model.packageName, 0);
            return activity.getString(R.string.appbutton_update);
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getString(R.string.appbutton_download);
        }
    }
}
