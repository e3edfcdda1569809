package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManagerHolder;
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
 * 插件状态按钮：显示插件的下载、下载中（带进度）、暂停、安装、打开或更新，下载事件来时刷新，点击交给 PluginDownClickListener
 */
public class PluginDownStateButton extends AppStateButton implements GetPluginListCallback {

    /** 按钮显示的插件：插件名（在插件列表里按名字找）、包名和版本 */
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
    /** 已安装的这个插件，没装时为 null；updateState 时重取 */
    PluginInfo pluginInfo;
    /** 点击还没处理：插件列表里还没有这个插件，列表到了再点一次 */
    boolean pendingClick;
    /** 已装的插件比列表里的旧 */
    boolean isUpdateMode;
    private final View.OnClickListener clickListener = new PluginDownClickListener(this);

    public PluginDownStateButton(Context context) {
        this(context, null);
    }

    public PluginDownStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** 显示这个插件的状态 */
    public void setPluginItem(PluginItem item) {
        pluginItem = item;
        pendingClick = false;
        updateState();
    }

    /** 按已装的插件和插件的下载记录重算状态和进度 */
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
            DownloadInfo info = DownloadManagerHolder.getInstance().getDownloadInfo(appInfo);
            if (info == null) {
                info = DownloadManagerHolder.getInstance().createDownloadInfo(appInfo);
            }
            state = AppStateHelper.getPluginState(info, appInfo, pluginInfo);
            progress = AppStateHelper.getDownloadProgress(info, state);
        } else {
            // 列表里没有或已是最新：装了就打开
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
            // 插件列表里没有，但已装：直接启动
            pendingClick = false;
            TemporaryThreadManager.get().start(new PluginDownStateRunnable(this));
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
        // 等着列表的点击作罢，按钮像下载失败那样显示重试
        if (pendingClick) {
            pendingClick = false;
            state = AppConst.AppState.FAIL;
            setText(getStateText(state));
        }
    }

    /** 上报一次按钮上的操作（opType：1202 暂停、305 安装、1236/1237 下载/更新、1201 继续），附插件包名 */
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
