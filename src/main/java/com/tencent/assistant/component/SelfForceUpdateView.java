package com.tencent.assistant.component;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * The forced update prompt: the only choices are updating or leaving the app. While updating it shows the download
 * progress, which can be cancelled back to the prompt; a failed download can be retried; a finished download goes to
 * the system installer and the prompt returns shortly after (update can be clicked again if it was not installed).
 */
public class SelfForceUpdateView extends LinearLayout implements UIEventListener {

    private static final int[] DOWNLOAD_EVENTS = {DownloadManager.UI_EVENT_DOWNLOAD_ADD, DownloadManager.UI_EVENT_DOWNLOAD_QUEUING,
            DownloadManager.UI_EVENT_DOWNLOAD_START, DownloadManager.UI_EVENT_DOWNLOAD_PAUSE, DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS,
            DownloadManager.UI_EVENT_DOWNLOAD_SUCC, DownloadManager.UI_EVENT_DOWNLOAD_FAIL};

    private final View offerPanel;
    private final View progressPanel;
    private final View failPanel;
    private final TextView progressText;

    public SelfForceUpdateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.self_force_update_view, this);
        SelfNormalUpdateView.showInfo(this, SelfUpdateManager.getInstance().getSelfUpdateInfo());
        offerPanel = findViewById(R.id.force_update_offer);
        progressPanel = findViewById(R.id.force_update_progress_panel);
        failPanel = findViewById(R.id.force_update_fail_panel);
        progressText = (TextView) findViewById(R.id.force_update_progress);
        findViewById(R.id.force_update_check).setOnClickListener(new ForceUpdateCheckClickListener(this));
        findViewById(R.id.force_update_exit).setOnClickListener(new ForceUpdateExitListener(this));
        findViewById(R.id.force_update_cancel).setOnClickListener(new ForceUpdateCancelListener(this));
        findViewById(R.id.force_update_retry).setOnClickListener(new ForceUpdateRetryClickListener(this));
        progressText.setOnClickListener(new ForceUpdateRefreshClickListener(this));
        findViewById(R.id.force_update_fail).setOnClickListener(new ForceUpdateFailTextClickListener(this));
    }

    /** Shows the prompt, the progress or the failure according to the new version's download state. */
    void refresh() {
        DownloadInfo download = SelfUpdateManager.getInstance().getDownloadInfo();
        boolean running = SelfUpdateManager.getInstance().isUpdating();
        boolean failed = download != null && download.downloadState == DownloadState.FAIL;
        offerPanel.setVisibility(running || failed ? GONE : VISIBLE);
        progressPanel.setVisibility(running ? VISIBLE : GONE);
        failPanel.setVisibility(failed ? VISIBLE : GONE);
        if (running) {
            progressText.setText(getContext().getString(R.string.force_update_progress, download.progressInfo.progress));
        }
    }

    /** Stops the running download and returns to the prompt. */
    void cancel() {
        if (SelfUpdateManager.getInstance().isUpdating()) {
            DownloadActions.pauseDownload(SelfUpdateManager.getInstance().getDownloadInfo().downloadTicket);
        }
        refresh();
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what != DownloadManager.UI_EVENT_DOWNLOAD_SUCC || msg.obj != SelfUpdateManager.getInstance().getDownloadInfo()) {
            refresh();
            return;
        }
        // Downloaded and the installer is open: shown for a moment, then back to the prompt.
        offerPanel.setVisibility(GONE);
        failPanel.setVisibility(GONE);
        progressPanel.setVisibility(VISIBLE);
        progressText.setText(R.string.force_update_installing);
        postDelayed(new ForceUpdateDelayedRunnable(this), 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int what : DOWNLOAD_EVENTS) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, this);
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int what : DOWNLOAD_EVENTS) {
            AstApp.self().getEventDispatcher().removeUIEventListener(what, this);
        }
        super.onDetachedFromWindow();
    }
}
