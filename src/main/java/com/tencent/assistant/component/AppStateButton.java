/*
 * A button bound to one SimpleAppModel. updateState reads the state from AppStateHelper and the
 * progress from DownloadManager's record, sets the label and redraws. While attached, the button
 * listens for every id in REFRESH_EVENTS, and each of them triggers updateState. onDraw paints the
 * progress as a bar under the text. A tap refreshes the state, creates a DownloadInfo if the app
 * has none, runs the static act for that state, then refreshes again.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.qrom.tms.appstore.R;

/**
 * App state button: shows the app's state text and download progress, refreshes on download and install events, and
 * acts by the state when tapped.
 */
public class AppStateButton extends Button implements UIEventListener, View.OnClickListener {

    /**
     * UI events that refresh the button: 1010, 1011 app installed, uninstalled; the download manager's 1012 to 1019;
     * 1022 to 1027 the start and result of install and uninstall.
     */
    private static final int[] REFRESH_EVENTS = {1010, 1011, DownloadManager.UI_EVENT_DOWNLOAD_QUEUING,
            DownloadManager.UI_EVENT_DOWNLOAD_START, DownloadManager.UI_EVENT_DOWNLOAD_ADD,
            DownloadManager.UI_EVENT_DOWNLOAD_DELETE, DownloadManager.UI_EVENT_DOWNLOAD_PAUSE,
            DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS, DownloadManager.UI_EVENT_DOWNLOAD_SUCC,
            DownloadManager.UI_EVENT_DOWNLOAD_FAIL, 1022, 1023, 1024, 1025, 1026, 1027};

    /**
     * Null until setAppModel; updateState and onClick do nothing while it is null.
     */
    protected SimpleAppModel appModel;
    /**
     * Matches the download label the constructor sets before any model is known.
     */
    protected AppConst.AppState state = AppConst.AppState.DOWNLOAD;
    /** Download progress, 0 to 100. */
    protected int progress;
    /**
     * The caller's text stays only while the state equals customTextState, the state it was set
     * in.
     */
    private String customText;
    private AppConst.AppState customTextState;
    private final Paint progressPaint = new Paint();

    public AppStateButton(Context context) {
        this(context, null);
    }

    public AppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(context.getResources().getColor(R.color.appbutton_progress));
        setOnClickListener(this);
        // Inside a list row it must not take the row's focus.
        setFocusable(false);
        setText(R.string.appbutton_download);
    }

    /** Shows this app's state. */
    public void setAppModel(SimpleAppModel model) {
        appModel = model;
        // Text set for a previously bound app is dropped, so a reused row does not keep it.
        customText = null;
        updateState();
    }

    /** Replaces the state text with this text in the current state; the state text returns when the state changes. */
    public void setButtonText(String text) {
        customText = text;
        // Example: setButtonText("X") while PAUSED. Later updates keep "X" while the state stays
        // PAUSED.
        customTextState = state;
        setText(text);
    }

    /** Recomputes the state and progress and updates the text. */
    public void updateState() {
        if (appModel == null) {
            return;
        }
        state = AppStateHelper.getAppState(appModel);
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(appModel);
        // Progress is 0 when the app has no download record.
        progress = info != null ? AppStateHelper.getDownloadProgress(info, state) : 0;
        // Continuing the example: once the state becomes DOWNLOADING, customText is cleared and
        // the pause label shows. It stays cleared even if the state returns to PAUSED.
        if (customText != null && state == customTextState) {
            setText(customText);
        } else {
            customText = null;
            setText(getStateText(state));
        }
        invalidate();
    }

    /** The text for a state: it names what a tap will do. */
    protected String getStateText(AppConst.AppState state) {
        int resId;
        // Each label names the action a tap takes: DOWNLOADING shows pause, PAUSED shows continue.
        // DOWNLOAD, ILLEGAL and any other state fall to the download label.
        switch (state) {
            case UPDATE:
                resId = R.string.appbutton_update;
                break;
            case DOWNLOADING:
                resId = R.string.appbutton_pause;
                break;
            case QUEUING:
                resId = R.string.appbutton_queuing;
                break;
            case PAUSED:
                resId = R.string.appbutton_continuing;
                break;
            case DOWNLOADED:
                resId = R.string.appbutton_install;
                break;
            case INSTALLED:
                resId = R.string.appbutton_open;
                break;
            case FAIL:
                resId = R.string.appbutton_retry;
                break;
            case INSTALLING:
                resId = R.string.appbutton_installing;
                break;
            case UNINSTALLING:
                resId = R.string.appbutton_uninstalling;
                break;
            case SDKUNSUPORT:
                resId = R.string.appbutton_unsupport;
                break;
            default:
                resId = R.string.appbutton_download;
                break;
        }
        return getContext().getString(resId);
    }

    @Override
    public void onClick(View v) {
        if (appModel == null) {
            return;
        }
        // Refreshing first means the tap acts on the current state, not on the last drawn one.
        updateState();
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(appModel);
        if (info == null) {
            // With no record yet, such as a first download, act gets a new DownloadInfo built with
            // an empty StatInfo.
            info = DownloadInfo.create(appModel, new StatInfo());
        }
        act(getContext(), state, info);
        // Shows the result of the action right away instead of waiting for the next event.
        updateState();
    }

    @Override
    public void handleUIEvent(Message msg) {
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The button registers under each event id; onDetachedFromWindow removes the same ids.
        for (int what : REFRESH_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
        // Catches changes that happened while the button was detached and not listening.
        updateState();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int what : REFRESH_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar shows only while a download is in progress, queued or paused, and only when
        // progress is above 0.
        if (progress > 0 && (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.QUEUING || state == AppConst.AppState.PAUSED)) {
            // Example: width 200 px and progress 40 give a rectangle from 0 to 200*40/100 = 80 px.
            // It is drawn before super.onDraw, so the text lies on top.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes the next step for the app's state: download, pause, resume, install or open; while installing or
     * uninstalling it only shows a tip.
     */
    public static void act(Context context, AppConst.AppState state, DownloadInfo info) {
        // Static so that callers without a button can act on a state. DOWNLOAD, UPDATE, FAIL and
        // ILLEGAL start a download. QUEUING pauses by ticket just as DOWNLOADING does. SDKUNSUPORT
        // falls to default and does nothing.
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
            case FAIL:
            case ILLEGAL:
                DownloadActions.startDownload(info);
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadActions.pauseDownload(info.downloadTicket);
                break;
            case PAUSED:
                DownloadActions.resumeDownload(info);
                break;
            case DOWNLOADED:
                DownloadActions.installApk(info);
                break;
            case INSTALLED:
                DownloadActions.openApp(info);
                break;
            case INSTALLING:
                Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
