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
 * Base class of all screens: page id, source page, network change broadcast, menu window.
 */
public abstract class BaseActivity extends Activity {

    /** Page id used when no source is given. */
    public static final int DEFAULT_PAGE_ID = 2000;

    /** Handles self-update message 10086 (sent by SelfUpdateManager when it finds a new version). */
    public static final Handler updateHandler = new MessageHandler();

    private static boolean sStarted;

    protected PopupWindow menuWindow;
    protected final View.OnClickListener clickListener = new BaseClickListener(this);
    /** Set on the menu window's content: the menu and back keys close menuWindow. */
    protected final View.OnKeyListener menuKeyListener = new MenuKeyListener(this);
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
        // Back in the foreground: prompt to install the APKs found on the device that are not installed yet
        // (closing the prompt if it is already open).
        updateHandler.post(new InstallPromptTask(this, this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
        super.onDestroy();
    }

    /** Page id for stats; each screen overrides it. */
    public int getStatPageId() {
        return DEFAULT_PAGE_ID;
    }

    public int getPageId() {
        return getStatPageId();
    }

    public int getActivityPageId() {
        return getStatPageId();
    }

    /** Page id of the page that opened this one, passed in "preActivityTagName". */
    public int getSourcePageId() {
        return getIntent().getIntExtra("preActivityTagName", DEFAULT_PAGE_ID);
    }

    /** Extra description for stats, e.g. the search word. */
    public String getExpatiation() {
        return "";
    }

    /** Called when this screen, as a tab of the main screen, is switched away from. */
    public void onTabLeave(int newPageId) {
    }

    /** A registered broadcast arrived (network change). */
    protected void onBroadcastReceived(Intent intent) {
    }

    /** A click on clickListener. */
    protected void onViewClicked(View view) {
    }

    /**
     * Self-update message 10086: when there is a new version, opens the self-update screen over the foreground screen;
     * a normal update is not offered again while downloading or once answered that day, a forced update always is.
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
