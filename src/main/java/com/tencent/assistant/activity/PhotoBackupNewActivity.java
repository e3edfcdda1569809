/*
 * Backs photos up to a PC. While searching for or choosing a PC it shows one of five panels; once
 * a PC is connected it builds a grid of photos and sends the selected ones. Connection events
 * reach the page through PhotoBackupCallback, which is registered in onCreate and removed in
 * onDestroy. Clicks go to PcListClickHandler and PhotoBackupClickListener. The static
 * ConnectorIpc.backingUp flag keeps backups one at a time: startBackup sets it and
 * onBackupFinished clears it on the main thread.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.component.PCListLinearLayout;
import com.tencent.assistant.component.PhotoBackupBottomView;
import com.tencent.assistant.component.PhotoBackupMiddleGridView;
import com.tencent.assistant.connection.PcConnectionManager;
import com.tencent.assistant.connection.PcStateListener;
import com.tencent.assistant.localres.LocalImageLoader;
import com.tencent.assistant.localres.model.LocalMediaItem;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

/**
 * Photo backup to a PC. Panels: 1 the PC list, 2 no PC (connect one or leave), 3 the connect guide,
 * 4 searching, 5 asks before leaving the connected PC. Once a PC is connected, the grid shows the
 * photos it has not received and the bottom button sends the selected ones.
 */
public class PhotoBackupNewActivity extends BaseActivity {

    /**
     * Index 0 holds no view id, so panel numbers 1 to 5 index straight into the array, and
     * showPanel(0) matches no panel.
     */
    private static final int[] PANELS = {0, R.id.panel_pc_list, R.id.panel_no_pc, R.id.panel_guide,
            R.id.panel_searching, R.id.panel_switch_pc};

    PCListLinearLayout pcListLayout;
    /** Set while a PC list asked for on a live connection has not arrived yet. */
    boolean waitingPcList;
    /**
     * The same instance must reach addListener and removeListener, hence a final field.
     */
    private final PcStateListener callback = new PhotoBackupCallback(this);
    private PhotoBackupBottomView bottomView;
    private PhotoBackupMiddleGridView gridView;
    private TextView stateView;
    private Timer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_backup);
        stateView = (TextView) findViewById(R.id.photo_backup_state);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPcList();
            }
        });
        pcListLayout = (PCListLinearLayout) findViewById(R.id.pc_list);
        pcListLayout.setClickCallback(new PcListClickHandler(this));
        bottomView = (PhotoBackupBottomView) findViewById(R.id.photo_backup_bottom);
        bottomView.setHostActivity(this);
        // The backup button starts in its not-loaded state until setPhotosLoaded reports photos.
        bottomView.updateState(false);
        View.OnClickListener listener = new PhotoBackupClickListener(this);
        for (int id : new int[] {R.id.connect_pc, R.id.no_backup, R.id.cancel_backup, R.id.cancel, R.id.ok}) {
            findViewById(id).setOnClickListener(listener);
        }
        PcConnectionManager.getInstance().addListener(callback);
        // If the IPC link is already up, the manager is asked to connect directly; otherwise a PC
        // search starts and panel 4 shows.
        if (ConnectorIpc.getInstance().isConnected()) {
            PcConnectionManager.getInstance().connect();
        } else {
            refreshPcList();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so that no connection callback reaches this page during
        // teardown; the refresh, timer and grid listener are stopped after it.
        PcConnectionManager.getInstance().removeListener(callback);
        pcListLayout.stopRefresh();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (gridView != null) {
            gridView.unregisterListener();
        }
        super.onDestroy();
    }

    /** Shows panel n alone; 0 hides them all. */
    void showPanel(int n) {
        // Example: showPanel(3) shows the guide and hides panels 1, 2, 4 and 5; showPanel(0) hides
        // all five because no index equals 0.
        for (int i = 1; i < PANELS.length; i++) {
            findViewById(PANELS[i]).setVisibility(i == n ? View.VISIBLE : View.GONE);
        }
    }

    void hidePanel(int n) {
        findViewById(PANELS[n]).setVisibility(View.GONE);
    }

    /** The guide tells how to open the PC side, then the PCs are searched again. */
    void showConnectGuide() {
        showPanel(3);
        // A daemon timer does not keep the process alive; its task fires once after 5000 ms on the
        // timer's own thread, not the main thread.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new PhotoBackupRefreshTask(this), 5000);
    }

    void refreshPcList() {
        // The flag is set before searchPcs, so it is already true even if results come back at
        // once.
        waitingPcList = true;
        showPanel(4);
        PcConnectionManager.getInstance().searchPcs();
    }

    void showConnecting(String pcName, String pcId) {
        stateView.setText(getString(R.string.photo_backup_connecting_pc, pcName));
    }

    void resetConnectState() {
        stateView.setText(R.string.photo_backup_connect_failed);
        Toast.makeText(this, R.string.photo_backup_connect_failed, Toast.LENGTH_LONG).show();
    }

    void showUsbConnected() {
        showConnected(R.string.photo_backup_usb_connected);
    }

    void showWifiConnected() {
        showConnected(R.string.photo_backup_wifi_connected);
    }

    /** A new grid for the connected PC: it reads the PC's id when it is made. */
    private void showConnected(int textId) {
        // Every panel is hidden so that the grid and state text stand alone.
        showPanel(0);
        stateView.setText(textId);
        ViewGroup content = (ViewGroup) findViewById(R.id.photo_backup_content);
        // The old grid is unregistered and removed before a new one is added, so only one grid is
        // registered at a time.
        if (gridView != null) {
            gridView.unregisterListener();
            content.removeView(gridView);
        }
        gridView = new PhotoBackupMiddleGridView(this);
        // Index 0 puts the grid first among the content's children, so later children draw over
        // it.
        content.addView(gridView, 0, gridView.createLayoutParams());
        gridView.registerListener();
        gridView.attachActivity(this);
    }

    /** True once the grid holds photos, false when it is empty; the backup button follows it. */
    public void setPhotosLoaded(boolean loaded) {
        bottomView.updateState(loaded);
    }

    public void onPhotosAdded(int count) {
        // The count argument is not used; the text and button read totals from the grid, e.g. 12
        // photos with 3 selected shows 12 in the state text and 3 on the button.
        stateView.setText(getString(R.string.photo_backup_new_photos, gridView.getPhotoCount()));
        setBackupCount(gridView.getSelectedPhotoIds().length);
    }

    public void setBackupCount(int count) {
        bottomView.setBackupCount(count);
    }

    /** Sends the selected photos to the connected PC on a worker thread. */
    public void startBackup() {
        // Returns early when no grid exists yet, when nothing is selected, or when a backup is
        // already running.
        final int[] ids = gridView == null ? null : gridView.getSelectedPhotoIds();
        if (ids == null || ids.length == 0 || ConnectorIpc.backingUp) {
            return;
        }
        // The flag is set on the main thread before the worker starts, so a second tap fails the
        // check above.
        ConnectorIpc.backingUp = true;
        bottomView.showBackingUp();
        // The worker is given the application context rather than the activity.
        final Context context = getApplicationContext();
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                // Selected ids go into a set, so each loaded image is checked in constant time.
                Set<Integer> wanted = new HashSet<Integer>();
                for (int id : ids) {
                    wanted.add(id);
                }
                int sent = 0;
                // Every local image is loaded and only those whose mediaId was selected are sent;
                // only successful sendPhoto calls are counted, e.g. 5 selected with one failed
                // send gives 4 of 5.
                for (Object o : new LocalImageLoader(context).load()) {
                    LocalMediaItem item = (LocalMediaItem) o;
                    if (wanted.contains(item.mediaId) && ConnectorIpc.getInstance().sendPhoto(item.filePath)) {
                        sent++;
                    }
                }
                final int done = sent;
                // The result goes back through the main handler because onBackupFinished changes
                // views and the shared flag.
                MainThreadHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onBackupFinished(done, ids.length);
                    }
                });
            }
        });
    }

    private void onBackupFinished(int sent, int total) {
        // The guard is cleared first so a new backup can start, then the grid reloads from the PC.
        ConnectorIpc.backingUp = false;
        bottomView.onBackupFinished();
        Toast.makeText(this, getString(R.string.photo_backup_done, sent, total), Toast.LENGTH_LONG).show();
        stateView.setText(getString(R.string.photo_backup_done, sent, total));
        gridView.resetAdapter();
        gridView.loadPhotosFromPc();
    }
}
