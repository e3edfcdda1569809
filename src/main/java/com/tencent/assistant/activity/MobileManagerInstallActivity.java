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
 * Entry to phone cleanup: cleanup relies on the mobile security app. First fetches its info from the store; when it is
 * not installed or older than the store's, prompts to install it and offers a download button (through the app's
 * download and install); once installed with a usable service version, enters the cleanup page.
 */
public class MobileManagerInstallActivity extends BaseActivity implements GetAppInfoCallback {

    /** Install prompt: says the app needed for cleanup is not installed yet or is too old. */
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
    /** Entered from the cleanup entry (with clean_mode); both ways enter the cleanup page. */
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

    /** Checks again when coming back from the system installer. */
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

    /** Asks the store for the mobile security app's info, then checks this device when it arrives. */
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

    /**
     * -1 when not installed, -2 when older than the store's, both followed by the download button (10); otherwise binds
     * its service to check the interface version.
     */
    private void checkLocal() {
        PackageInfo installed = null;
        try {
            installed = getPackageManager().getPackageInfo(MobileRubbishClearActivity.SECURE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed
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

    /** Dialog for a broken package: download again or delete this download. */
    static DialogConfig createRedownloadDialog(MobileManagerInstallActivity activity, DownloadInfo info) {
        DialogConfig config = new MobileManagerRedownloadDialog(activity, info);
        config.content = activity.getString(R.string.mobile_manager_file_invalid);
        config.leftButtonText = activity.getString(R.string.mobile_manager_cancel);
        config.rightButtonText = activity.getString(R.string.mobile_manager_redownload);
        return config;
    }

    /** Shows retry when fetching the info failed, otherwise hides it. */
    static void showCheckResult(MobileManagerInstallActivity activity, boolean failed) {
        activity.findViewById(R.id.manager_checking).setVisibility(View.GONE);
        activity.findViewById(R.id.manager_error).setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    /** Text of the download button: "Update" when an older version is installed, otherwise "Download". */
    static String getDownloadButtonText(MobileManagerInstallActivity activity, SimpleAppModel model) {
        try {
            activity.getPackageManager().getPackageInfo(model.packageName, 0);
            return activity.getString(R.string.appbutton_update);
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getString(R.string.appbutton_download);
        }
    }
}
