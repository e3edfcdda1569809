package com.tencent.assistant.component.wifitransfer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.adapter.wifitransfer.WifiTransferListener;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.localres.LocalImageLoader;
import com.tencent.assistant.localres.LocalMediaLoader;
import com.tencent.assistant.localres.model.LocalMediaInfo;
import com.tencent.assistant.localres.model.LocalMediaItem;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.qrom.tms.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Content of the transfer screen, in three pages: start (create a hotspot, or join one of those found), waiting for the
 * other side to accept, and transfer. Tabs on the transfer page: the transfer records (files sent and received with
 * their state; tap a received one to open it), then pictures, video and music, and install packages (a tap sends one
 * to the others)
 */
public class WifiTransferContentView extends FrameLayout implements WifiTransferListener, AdapterView.OnItemClickListener {

    public interface IWifiTransferContentViewListener {
        /** Sends a file and returns its id, or null when it cannot be sent. */
        String onSendFile(WifiTransferContentView view, View itemView, String url, String qua, byte type);

        void onOpenFile(WifiTransferContentView view, String url, String name, String pkgname);

        void onConnectClick(WifiTransferContentView view, String ssid);

        void onCreateHotspotClick(WifiTransferContentView view);
    }

    /** The position of the packages page among the tabs. */
    private static final int APP_PAGE = 3;
    /**
     * Types of the files on the tabs after the records: pictures (LocalImageLoader's type), video and music
     * (LocalMediaLoader's), install packages
     */
    private static final byte[] PAGE_TYPES = {1, 6, 5};

    private final View startPage;
    private final TextView waitPage;
    private final View transferPage;
    private final TextView users;
    private final ListView hotspotList;
    private final ListView recordList;
    /** The grids of files to send, one per tab after the records */
    private final GridView[] grids = new GridView[PAGE_TYPES.length];
    private final TXTabViewPage tabs;
    /** The file tab shown last */
    private int shownPage;
    /** File id -> {name, path, state} */
    private final Map<String, String[]> records = new LinkedHashMap<String, String[]>();
    private IWifiTransferContentViewListener listener;

    public WifiTransferContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wifi_transfer_content, this);
        startPage = findViewById(R.id.wifi_start_page);
        waitPage = (TextView) findViewById(R.id.wifi_wait_page);
        transferPage = findViewById(R.id.wifi_transfer_page);
        users = (TextView) findViewById(R.id.wifi_users);
        hotspotList = (ListView) findViewById(R.id.wifi_hotspot_list);
        tabs = (TXTabViewPage) findViewById(R.id.wifi_tabs);
        recordList = new ListView(context);
        tabs.addPage(context.getString(R.string.wifi_tab_records), recordList);
        String[] titles = context.getResources().getStringArray(R.array.wifi_tab_files);
        for (int i = 0; i < grids.length; i++) {
            grids[i] = new GridView(context);
            grids[i].setNumColumns(4);
            WifiTransferMediaAdapter<String> adapter = new WifiTransferMediaAdapter<String>(context);
            adapter.setListener(this);
            grids[i].setAdapter(adapter);
            grids[i].setOnItemClickListener(this);
            tabs.addPage(titles[i], grids[i]);
        }
        hotspotList.setOnItemClickListener(this);
        recordList.setOnItemClickListener(this);
        findViewById(R.id.wifi_create_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCreateHotspotClick(WifiTransferContentView.this);
            }
        });
        reset();
    }

    public void setListeners(IWifiTransferContentViewListener listener, TXTabViewPage.ITXTabViewPageListener pageListener) {
        this.listener = listener;
        tabs.setListener(pageListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == hotspotList) {
            listener.onConnectClick(this, (String) parent.getItemAtPosition(position));
        } else if (parent instanceof GridView) {
            String path = (String) parent.getItemAtPosition(position);
            String name = new File(path).getName();
            String fileId = listener.onSendFile(this, view, path, name, PAGE_TYPES[Arrays.asList(grids).indexOf(parent)]);
            if (fileId != null) {
                records.put(fileId, new String[] {name, path, getContext().getString(R.string.wifi_state_waiting)});
                showRecords();
            }
        } else {
            String[] record = new ArrayList<String[]>(records.values()).get(position);
            listener.onOpenFile(this, record[1], record[0], null);
        }
    }

    /** Back to the start page, listing the transfer hotspots found again. */
    public void reset() {
        ArrayList<String> ssids = new ArrayList<String>();
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getScanResults() != null) {
            for (ScanResult result : wifi.getScanResults()) {
                if (result.SSID != null && result.SSID.startsWith(HotspotConfig.SSID_PREFIX)) {
                    ssids.add(result.SSID);
                }
            }
        }
        hotspotList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, ssids));
        showPage(startPage);
    }

    /** Waits for name to accept the join. */
    public void connectUser(String name) {
        waitPage.setText(getContext().getString(R.string.wifi_wait_accept, name));
        showPage(waitPage);
    }

    public void showTransferPage() {
        showPage(transferPage);
    }

    public void setUserList(ArrayList<UserInfo> list) {
        StringBuilder names = new StringBuilder();
        for (UserInfo user : list) {
            names.append(names.length() > 0 ? "、" : "").append(user.deviceModel);
        }
        users.setText(getContext().getString(R.string.wifi_users, names));
    }

    /** Transfer page numbers count from 1: the packages page is tab APP_PAGE. */
    public int getAppPageIndex() {
        return APP_PAGE + 1;
    }

    /** After the tab has switched: switching to a file page lists its files again. */
    public void onPageShown(int pageIndex) {
        if (pageIndex > 0) {
            shownPage = pageIndex;
            ((WifiTransferMediaAdapter<?>) grids[pageIndex - 1].getAdapter()).refresh();
        }
    }

    public void scrollToTop() {
        grids[APP_PAGE - 1].setSelection(0);
    }

    /** Lists the shown tab's files: the phone's pictures, its video and music, or the install packages */
    @Override
    public void onRequestLoad() {
        ArrayList<String> paths = new ArrayList<String>();
        if (shownPage == APP_PAGE) {
            paths.addAll(FileUtil.scanFile(FileUtil.getAPKDir(), Collections.singletonList("apk")));
            Collections.sort(paths);
        } else {
            for (Object media : (shownPage == 1 ? new LocalImageLoader(getContext()) : new LocalMediaLoader(getContext())).load()) {
                paths.add(media instanceof LocalMediaItem ? ((LocalMediaItem) media).filePath : ((LocalMediaInfo) media).path);
            }
        }
        ((WifiTransferMediaAdapter<String>) grids[shownPage - 1].getAdapter()).setItems(paths);
    }

    @Override
    public void onDataCountChanged(WifiTransferMediaAdapter adapter, int count) {
        grids[shownPage - 1].setVisibility(count > 0 ? VISIBLE : INVISIBLE);
    }

    public void addItem(String fileId, String name, String fromUser, String category, long fileSize) {
        records.put(fileId, new String[] {name, null, getContext().getString(R.string.wifi_state_receiving)});
        showRecords();
    }

    public void setItemPath(String fileId, String path) {
        String[] record = records.get(fileId);
        if (record != null) {
            record[1] = path;
        }
    }

    /** Received and stored at path. */
    public void markReceived(String fileId, String path) {
        setItemPath(fileId, path);
        setState(fileId, getContext().getString(R.string.wifi_state_received));
    }

    /** The other side refused it: 2 its storage is full, 4 it already has the file. */
    public void markFailed(String fileId, byte type) {
        setState(fileId, getContext().getString(type == 2 ? R.string.wifi_state_peer_full
                : type == 4 ? R.string.wifi_state_peer_has : R.string.wifi_state_failed));
    }

    public void updateProgress(String fileId, long offset, long fileSize) {
        setState(fileId, offset >= fileSize ? getContext().getString(R.string.wifi_state_sent)
                : fileSize > 0 ? offset * 100 / fileSize + "%" : "0%");
    }

    public void markCancelled(String fileId) {
        setState(fileId, getContext().getString(R.string.wifi_state_cancelled));
    }

    public void markError(String fileId, String error) {
        setState(fileId, getContext().getString(R.string.wifi_state_failed) + (error != null ? " " + error : ""));
    }

    public void removeItem(String fileId) {
        records.remove(fileId);
        showRecords();
    }

    public void clearItems() {
        records.clear();
        showRecords();
    }

    private void setState(String fileId, String state) {
        String[] record = records.get(fileId);
        if (record != null) {
            record[2] = state;
            showRecords();
        }
    }

    private void showRecords() {
        ArrayList<String> rows = new ArrayList<String>();
        for (String[] record : records.values()) {
            rows.add(record[0] + "  " + record[2]);
        }
        recordList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    private void showPage(View page) {
        startPage.setVisibility(page == startPage ? VISIBLE : GONE);
        waitPage.setVisibility(page == waitPage ? VISIBLE : GONE);
        transferPage.setVisibility(page == transferPage ? VISIBLE : GONE);
    }
}
