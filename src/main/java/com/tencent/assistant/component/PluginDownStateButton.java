package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.module.callback.GetPluginListCallback;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.st.StatisticsEvent;
import com.tencent.assistant.utils.MessageSender;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.List;

/**
 * Plugin state button: shows the plugin's download, downloading (with progress), paused, install, open or update; it
 * refreshes on download events and hands clicks to PluginDownClickListener.
 */
public class PluginDownStateButton extends AppStateButton implements GetPluginListCallback {

    /** The plugin the button shows: plugin name (looked up by name in the plugin list), package name and version. */
    public static class PluginItem {
        private final String pluginName;
        private final String packageName;
        public int version;

        public PluginItem(String pluginName, String packageName, int version) {
            this.pluginName = pluginName;
            this.packageName = packageName;
            this.version = version;
        }

        public String getPluginName() {
            return pluginName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    final Context context;
    PluginItem pluginItem;
    /** This plugin as installed, null when not installed; fetched again on updateState. */
    PluginInfo pluginInfo;
    /** An unhandled click: the plugin is not in the plugin list yet, so it clicks again once the list arrives. */
    boolean pendingClick;
    /** The installed plugin is older than the one in the list. */
    boolean isUpdateMode;
    private final View.OnClickListener clickListener = new PluginDownClickListener(this);

    public PluginDownStateButton(Context context) {
        this(context, null);
    }

    public PluginDownStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Shows this plugin's state. */
    public void setPluginItem(PluginItem item) {
        pluginItem = item;
        pendingClick = false;
        updateState();
    }

    /** Recomputes state and progress from the installed plugin and the plugin's download record. */
    @Override
    public void updateState() {
        if (pluginItem == null) {
            return;
        }
        pluginInfo = PluginManager.getInstance().getPluginInfo(pluginItem.getPackageName());
        PluginAppInfo appInfo = PluginListManager.getInstance().getPluginByName(pluginItem.getPluginName());
        isUpdateMode = appInfo != null && pluginInfo != null && pluginInfo.getVersion() < appInfo.version;
        progress = 0;
        if (appInfo != null && (pluginInfo == null || isUpdateMode)) {
            DownloadInfo info = PluginDownloadManager.getInstance().getDownloadInfo(appInfo);
            if (info == null) {
                info = PluginDownloadManager.getInstance().createDownloadInfo(appInfo);
            }
            state = AppStateHelper.getPluginState(info, appInfo, pluginInfo);
            progress = AppStateHelper.getDownloadProgress(info, state);
        } else {
            // Not in the list, or already the latest: open it if installed.
            state = pluginInfo != null ? AppConst.AppState.INSTALLED : AppConst.AppState.DOWNLOAD;
        }
        setText(getStateText(state));
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (pluginItem == null) {
            return;
        }
        updateState();
        pendingClick = true;
        clickListener.onClick(v);
        if (pendingClick && pluginInfo != null) {
            // Not in the plugin list but already installed: launch it directly.
            pendingClick = false;
            TemporaryThreadManager.get().start(new UnlistedPluginStartRunnable(this));
        }
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        PluginListManager.getInstance().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        PluginListManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPluginListRequest() {
    }

    @Override
    public void onPluginListLoaded(List<PluginAppInfo> plugins) {
        updateState();
        if (pendingClick) {
            onClick(this);
        }
    }

    @Override
    public void onPluginListFailed(int errorCode) {
        // The click waiting for the list is dropped; the button shows retry as after a failed download.
        if (pendingClick) {
            pendingClick = false;
            state = AppConst.AppState.FAIL;
            setText(getStateText(state));
        }
    }

    /**
     * Reports one action on the button (opType: 1202 pause, 305 install, 1236/1237 download/update, 1201 resume), with
     * the plugin's package name.
     */
    static void reportClick(PluginDownStateButton button, int opType) {
        int pageId = STConst.ST_PAGE_PLUGIN;
        int sourceScene = BaseActivity.DEFAULT_PAGE_ID;
        if (button.context instanceof BaseActivity) {
            pageId = ((BaseActivity) button.context).getStatPageId();
            sourceScene = ((BaseActivity) button.context).getSourcePageId();
        }
        MessageSender.send(StatCodeMapper.MSG_STATISTICS, new StatisticsEvent(pageId, sourceScene,
                STConst.ST_DEFAULT_SLOT, opType, button.pluginItem.getPackageName()));
    }
}
