package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.DownloadManagerHolder;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * Plugin detail: name and description of the plugin in the plugin list whose package name is the extra "pname"; the
 * button downloads the plugin file, and PluginInstallRunnable installs it once downloaded.
 */
public class PluginDetailActivity extends BaseActivity implements View.OnClickListener, UIEventListener {

    private PluginAppInfo pluginInfo;
    private DownloadInfo downloadTask;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_detail_activity);
        pluginInfo = PluginListManager.getInstance().getPluginByPackage(getIntent().getStringExtra("pname"));
        button = (Button) findViewById(R.id.plugin_button);
        if (pluginInfo == null) {
            ((TextView) findViewById(R.id.plugin_title)).setText(R.string.plugin_not_found);
            button.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.plugin_title)).setText(pluginInfo.getName());
        ((TextView) findViewById(R.id.plugin_description)).setText(pluginInfo.description);
        button.setOnClickListener(this);
        if (PluginManager.getInstance().getPluginInfo(pluginInfo.packageName) != null) {
            button.setText(R.string.plugin_installed);
        }
        AstApp.self().getEventDispatcher().addUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_SUCC, this);
        AstApp.self().getEventDispatcher().addUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_FAIL, this);
    }

    @Override
    protected void onDestroy() {
        AstApp.self().getEventDispatcher().removeUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_SUCC, this);
        AstApp.self().getEventDispatcher().removeUIEventListener(DownloadManager.UI_EVENT_DOWNLOAD_FAIL, this);
        super.onDestroy();
    }

    /** The install has run: shows "installed" once the plugin is there; the button can be tapped again either way */
    void onInstallDone() {
        if (PluginManager.getInstance().getPluginInfo(pluginInfo.packageName) != null) {
            button.setText(R.string.plugin_installed);
        }
        button.setEnabled(true);
    }

    /**
     * Installs the file when it is already downloaded, otherwise starts the download. This download is not recorded as a
     * normal download: DownloadManagerHolder installs only normal downloads, so this screen does the install.
     */
    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        downloadTask = DownloadManagerHolder.getInstance().getDownloadInfo(pluginInfo);
        if (downloadTask != null && downloadTask.isFinished()) {
            TemporaryThreadManager.get().start(new PluginInstallRunnable(this, downloadTask, pluginInfo));
            return;
        }
        if (downloadTask == null) {
            downloadTask = DownloadManagerHolder.getInstance().createDownloadInfo(pluginInfo);
        }
        downloadTask.uiType = SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD;
        DownloadManager.getInstance().startDownload(downloadTask);
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (downloadTask == null || msg.obj != downloadTask) {
            return;
        }
        if (msg.what == DownloadManager.UI_EVENT_DOWNLOAD_FAIL) {
            button.setEnabled(true);
        } else {
            TemporaryThreadManager.get().start(new PluginInstallRunnable(this, downloadTask, pluginInfo));
        }
    }
}
