package com.tencent.assistant.activity;

import android.os.Bundle;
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
 * 启动推荐弹窗：首页列表的前几个应用，点选后一起下载，或跳过
 */
public class StartPopWindowActivity extends BaseActivity {

    /** 弹窗最多展示的应用数 */
    private static final int MAX_APPS = 9;

    View contentLayout;
    View maskLayout;
    AppAdapter adapter;
    List<SimpleAppModel> appList = new ArrayList<SimpleAppModel>();
    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpop_activity);
        contentLayout = findViewById(R.id.startpop_content);
        maskLayout = findViewById(R.id.startpop_mask);
        // 推荐的应用取首页列表当前的前几个应用（智能卡片跳过）
        List items = AppListManager.getInstance().getHomepageItems();
        if (items != null) {
            for (Object o : items) {
                AppListItem item = (AppListItem) o;
                if (item.type == 1 && item.appModel != null && appList.size() < MAX_APPS) {
                    appList.add(item.appModel);
                }
            }
        }
        adapter = new AppAdapter(appList);
        GridView grid = (GridView) findViewById(R.id.startpop_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new StartPopItemClickListener(this));
        findViewById(R.id.startpop_skip).setOnClickListener(new StartPopClickListener(this));
        downloadButton = (Button) findViewById(R.id.startpop_download);
        downloadButton.setOnClickListener(new StartPopStatListener(this));
        updateDownloadButton();
    }

    /** 下载按钮显示选中的个数，一个没选时不可点 */
    void updateDownloadButton() {
        int count = adapter.getSelectedCount();
        downloadButton.setText(getString(R.string.startpop_download_count, count));
        downloadButton.setEnabled(count > 0);
    }

    /** 选中的应用逐个开始下载（已有记录的用原记录），然后关闭弹窗 */
    void downloadSelectedApps() {
        ArrayList<Boolean> selected = adapter.getSelectedStates();
        for (int i = 0; i < appList.size(); i++) {
            if (selected.get(i).booleanValue()) {
                SimpleAppModel model = appList.get(i);
                DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
                if (info == null) {
                    info = DownloadInfo.create(model, new StatInfo());
                }
                DownloadActions.startDownload(info);
            }
        }
        MainThreadHandler.getHandler().post(new StartPopHideTask(this));
    }

    /** 不下载，关闭弹窗 */
    void skip() {
        MainThreadHandler.getHandler().post(new StartPopHideTask(this));
    }

    /** 第 index 个应用的推荐编号，没有这个应用时为 null */
    byte[] getRecommendId(int index) {
        return index < appList.size() ? appList.get(index).recommendId : null;
    }

    /** 推荐应用的格子：图标、名字，选中时右上角打勾；开始时全部选中 */
    static class AppAdapter extends BaseAdapter {

        private final List<SimpleAppModel> apps;
        private final ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();

        AppAdapter(List<SimpleAppModel> apps) {
            this.apps = apps;
            for (int i = 0; i < apps.size(); i++) {
                selectedStates.add(Boolean.TRUE);
            }
        }

        void toggleSelected(int position) {
            selectedStates.set(position, Boolean.valueOf(!selectedStates.get(position).booleanValue()));
            notifyDataSetChanged();
        }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.startpop_item, null);
            }
            SimpleAppModel model = apps.get(position);
            ((TXImageView) view.findViewById(R.id.startpop_item_icon)).updateImageView(model.iconUrl,
                    R.drawable.appdetail_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
            ((TextView) view.findViewById(R.id.startpop_item_name)).setText(model.appName);
            view.findViewById(R.id.startpop_item_check).setVisibility(
                    selectedStates.get(position).booleanValue() ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
