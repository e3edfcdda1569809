/*
 * Shows a startup popup of up to nine recommended apps taken from the home list, in a grid whose
 * AppAdapter starts with every app selected. onCreate fills appList, builds the adapter from it
 * and wires the grid, skip and download controls, then sets the button from the selected count.
 * Download starts each selected app's download and posts StartPopHideTask, and skip posts the same
 * task without downloading. appList and the adapter's selection states are index-aligned: entry i
 * of one belongs to entry i of the other, which downloadSelectedApps and the download click's stat
 * string both depend on.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.AppListManager;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.AppListItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup recommendation popup: the first few apps of the home list, picked and downloaded together, or skipped.
 */
public class StartPopWindowActivity extends BaseActivity {

    /** The most apps the popup shows. */
    private static final int MAX_APPS = 9;

    View contentLayout;
    View maskLayout;
    AppAdapter adapter;
    /**
     * Filled only in onCreate, before the adapter is built; the adapter holds this same list
     * rather than a copy.
     */
    List<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpop_activity);
        contentLayout = findViewById(R.id.startpop_content);
        maskLayout = findViewById(R.id.startpop_mask);
        // The recommended apps are the first few apps now in the home list (smart cards and link cards skipped).
        List items = AppListManager.getInstance().getHomepageItems();
        if (items != null) {
            for (Object o : items) {
                // Each home item must be an AppListItem, or this cast throws ClassCastException.
                AppListItem item = (AppListItem) o;
                // Only type 1 items with a model and a non-empty package are taken. The size check
                // stops adding once nine are kept, so with 12 eligible items the first 9 in list
                // order remain.
                if (item.type == 1 && item.appModel != null && !TextUtils.isEmpty(item.appModel.packageName)
                        && appList.size() < MAX_APPS) {
                    appList.add(item.appModel);
                }
            }
        }
        // Must follow the loop, because the adapter's constructor adds one selection state per app
        // present at that moment.
        adapter = new AppAdapter(appList);
        GridView grid = (GridView) findViewById(R.id.startpop_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new StartPopItemClickListener(this));
        findViewById(R.id.startpop_skip).setOnClickListener(new StartPopSkipClickListener(this));
        downloadButton = (Button) findViewById(R.id.startpop_download);
        downloadButton.setOnClickListener(new StartPopDownloadClickListener(this));
        // Every app starts selected, so the button first shows appList.size(); with no eligible
        // apps it shows 0 and is disabled.
        updateDownloadButton();
    }

    /** The download button shows the selected count and cannot be tapped when none is selected. */
    void updateDownloadButton() {
        // Counted afresh from the selection states on each call, so this must be called again
        // after any toggle to keep the button in step.
        int count = adapter.getSelectedCount();
        downloadButton.setText(getString(R.string.startpop_download_count, count));
        downloadButton.setEnabled(count > 0);
    }

    /** Starts downloading the selected apps one by one (reusing an existing record), then closes the popup. */
    void downloadSelectedApps() {
        ArrayList<Boolean> selected = adapter.getSelectedStates();
        for (int i = 0; i < appList.size(); i++) {
            // Reads the state at the same index as the app, relying on both lists having the same
            // length.
            if (selected.get(i).booleanValue()) {
                SimpleAppModel model = appList.get(i);
                // An app that already has a download record reuses it. Otherwise a new record is
                // made with an empty StatInfo.
                DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
                if (info == null) {
                    info = DownloadInfo.create(model, new StatInfo());
                }
                DownloadActions.startDownload(info);
            }
        }
        // The popup is closed by a posted task, after all the download starts above have been
        // issued.
        MainThreadHandler.getHandler().post(new StartPopHideTask(this));
    }

    /** Closes the popup without downloading. */
    void skip() {
        MainThreadHandler.getHandler().post(new StartPopHideTask(this));
    }

    /** The recommendation id of app index, null when there is no such app. */
    byte[] getRecommendId(int index) {
        // An index past the end gives null. With no apps, index 0 returns null, which both click
        // listeners pass on as the recommend id.
        return index < appList.size() ? appList.get(index).recommendId : null;
    }

    /** Grid of recommended apps: icon and name, checked at the top right when selected; all are selected at first. */
    static class AppAdapter extends BaseAdapter {

        private final List<SimpleAppModel> apps;
        /**
         * One Boolean per app, all TRUE at first, and sized once in the constructor.
         */
        private final ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();

        AppAdapter(List<SimpleAppModel> apps) {
            this.apps = apps;
            for (int i = 0; i < apps.size(); i++) {
                selectedStates.add(Boolean.TRUE);
            }
        }

        void toggleSelected(int position) {
            // notifyDataSetChanged makes the grid call getView again, which redraws the check
            // marks.
            selectedStates.set(position, Boolean.valueOf(!selectedStates.get(position).booleanValue()));
            notifyDataSetChanged();
        }

        /**
         * The live list is returned, not a copy, so callers see later toggles.
         */
        ArrayList<Boolean> getSelectedStates() {
            return selectedStates;
        }

        int getSelectedCount() {
            int count = 0;
            for (Boolean b : selectedStates) {
                if (b.booleanValue()) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public SimpleAppModel getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view is reused, so every field below is set on each call to clear the
            // previous item's icon, name and check mark.
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.startpop_item, null);
            }
            SimpleAppModel model = apps.get(position);
            ((TXImageView) view.findViewById(R.id.startpop_item_icon)).updateImageView(model.iconUrl,
                    R.drawable.appdetail_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            ((TextView) view.findViewById(R.id.startpop_item_name)).setText(model.appName);
            // INVISIBLE rather than GONE keeps the check's space, so the layout does not shift
            // when it is toggled.
            view.findViewById(R.id.startpop_item_check).setVisibility(
                    selectedStates.get(position).booleanValue() ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
