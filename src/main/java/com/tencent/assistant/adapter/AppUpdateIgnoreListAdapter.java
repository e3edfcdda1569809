package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已忽略的更新：一行一个应用，版本、大小、新特性（收起 2 行，展开至多 10 行，同时只展开一行），按钮照常下载、安装、打开
 */
public class AppUpdateIgnoreListAdapter extends BaseAdapter {

    Context context;
    /** 列表本身，按下载任务号找行里的图标 */
    View listView;
    List appList = new ArrayList();
    /** 点过按钮的应用：包名的 hash -> 版本号 */
    SparseIntArray versionCodeMap = new SparseIntArray();
    /** 展开的行：包名的 hash */
    SparseBooleanArray expandedStates = new SparseBooleanArray();
    private final LayoutInflater inflater;

    public AppUpdateIgnoreListAdapter(Context context, View listView) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    /** 换上新的列表；reload 为 true 时展开和点过按钮的记号也清掉 */
    public void refreshData(List models, boolean reload) {
        if (reload) {
            expandedStates.clear();
            versionCodeMap.clear();
        }
        appList.clear();
        if (models != null) {
            appList.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int getPageId() {
        return STConst.ST_PAGE_UPDATE_IGNORE;
    }

    /** 行的统计位置：03_ 接三位序号 */
    String getSlotId(int position) {
        return "03_" + NumberFormatUtils.formatNumber(position + 1);
    }

    /** 点了行的按钮：这一行展开着时收起 */
    void handleDownloadClick(SimpleAppModel model) {
        if (expandedStates.indexOfKey(model.packageName.hashCode()) >= 0) {
            expandedStates.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppUpdateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.updatelist_ignore_item, parent, false);
            holder = new AppUpdateViewHolder(this);
            holder.itemView = convertView;
            holder.appIcon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.app_name_txt);
            holder.separator = convertView.findViewById(R.id.app_rightlayout);
            holder.updateButton = (AppUpdateStateButton) convertView.findViewById(R.id.update_app_btn);
            holder.versionText = (TextView) convertView.findViewById(R.id.updatelist_ignore_version);
            holder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
            holder.newFeatureText = (UpdateNewFeatureTextView) convertView.findViewById(R.id.app_new_feature_brief);
            holder.expandedFeatureText = (UpdateNewFeatureTextView) convertView.findViewById(R.id.app_new_feature_all);
            holder.expandArrow = (ImageView) convertView.findViewById(R.id.img_show_all_feature);
            holder.collapseArrow = (ImageView) convertView.findViewById(R.id.img_show_brief_feature);
            convertView.setTag(holder);
        } else {
            holder = (AppUpdateViewHolder) convertView.getTag();
        }
        SimpleAppModel model = (SimpleAppModel) appList.get(position);
        holder.appIcon.setAppModel(model, new StatInfo(model.apkId, getPageId(), 0, getSlotId(position), 0), 0);
        holder.nameText.setText(model.appName);
        String local = TextUtils.isEmpty(model.localVersionName) ? String.valueOf(model.localVersionCode) : model.localVersionName;
        String update = TextUtils.isEmpty(model.versionName) ? String.valueOf(model.versionCode) : model.versionName;
        holder.versionText.setText(context.getString(R.string.updatelist_version, local, update));
        holder.sizeText.setText(FileSizeUtils.formatSize(model.hasPatch() ? model.patchSize : model.fileSize));
        holder.updateButton.setAppModel(model);
        holder.separator.setOnClickListener(new AppUpdateDownloadClickListener(this, model, getPageId(), position));

        String desc = TextUtils.isEmpty(model.newFeature) ? context.getString(R.string.update_feature_empty)
                : String.format(context.getString(R.string.update_feature), "\n" + model.newFeature.replaceAll("\r\n", "\n"));
        holder.expandedFeatureText.setText(desc);
        holder.newFeatureText.setText(desc.replace("\n", ""));
        holder.expandedFeatureText.setMinLines(2);
        holder.expandedFeatureText.setMaxLines(10);
        holder.newFeatureText.setMinLines(2);
        holder.newFeatureText.setMaxLines(2);
        holder.newFeatureText.setToggleViews(holder.expandArrow, holder.collapseArrow);
        holder.expandedFeatureText.setToggleViews(holder.expandArrow, holder.collapseArrow);
        boolean expanded = expandedStates.get(model.packageName.hashCode(), false);
        holder.expandArrow.setVisibility(expanded ? View.GONE : View.VISIBLE);
        holder.collapseArrow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandedFeatureText.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.newFeatureText.setVisibility(expanded ? View.GONE : View.VISIBLE);
        UpdateItemExpandClickListener listener = new UpdateItemExpandClickListener(this, holder, model, position);
        holder.expandArrow.setOnClickListener(listener);
        holder.collapseArrow.setOnClickListener(listener);
        holder.newFeatureText.setOnClickListener(listener);
        holder.expandedFeatureText.setOnClickListener(listener);
        return convertView;
    }
}
