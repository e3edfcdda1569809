package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.utils.DateUtils;

/**
 * 所有界面的基类：页面编号、来源页面、网络变化广播、菜单窗口
 */
public abstract class BaseActivity extends Activity {

    /** 没有指定来源时使用的页面编号 */
    public static final int DEFAULT_PAGE_ID = 2000;

    /** 处理自更新消息 10086（SelfUpdateManager 查到新版本时发来） */
    public static final Handler updateHandler = new MessageHandler();

    private static boolean sStarted;

    protected PopupWindow menuWindow;
    protected final View.OnClickListener clickListener = new BaseClickListener(this);
    /** 设在菜单窗口的内容上：菜单键和返回键关闭 menuWindow */
    protected final View.OnKeyListener menuKeyListener = new DialogKeyListener(this);
    private final BaseActivityReceiver receiver = new BaseActivityReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (!sStarted) {
            sStarted = true;
            updateHandler.post(new AppRunTask(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台：提示安装本机找到的还没装的安装包（提示正开着时关掉它）
        updateHandler.post(new LocalResScanTask(this, this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
        super.onDestroy();
    }

    /** 统计用的页面编号，各页面覆盖 */
    public int getStatPageId() {
        return DEFAULT_PAGE_ID;
    }

    public int getPageId() {
        return getStatPageId();
    }

    public int getActivityPageId() {
        return getStatPageId();
    }

    /** 打开本页面的页面编号，由 "preActivityTagName" 带入 */
    public int getSourcePageId() {
        return getIntent().getIntExtra("preActivityTagName", DEFAULT_PAGE_ID);
    }

    /** 统计的附加说明，如搜索词 */
    public String getExpatiation() {
        return "";
    }

    /** 作为主界面的一个Tab被切走时调用 */
    public void onTabLeave(int newPageId) {
    }

    /** 收到注册的广播（网络变化） */
    protected void onBroadcastReceived(Intent intent) {
    }

    /** clickListener 上的点击 */
    protected void onViewClicked(View view) {
    }

    /**
     * 自更新消息 10086：有新版本时在前台的界面上打开自更新界面；
     * 普通更新在正在下载或当天已回应过时不再提示，强制更新总是提示
     */
    static void handleUpdateMessage() {
        SelfUpdateManager manager = SelfUpdateManager.getInstance();
        SelfUpdateManager.SelfUpdateInfo info = manager.getSelfUpdateInfo();
        BaseActivity current = AstApp.getCurrentActivity();
        if (info == null || current == null || current instanceof SelfUpdateActivity) {
            return;
        }
        if (!info.forceUpdate && (manager.isUpdating() || DateUtils.isSameDay(manager.getUpdateRecord().time))) {
            return;
        }
        current.startActivity(new Intent(current, SelfUpdateActivity.class));
    }
}
