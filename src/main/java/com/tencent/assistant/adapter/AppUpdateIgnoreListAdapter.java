/*
 * Backs a list of apps whose updates were set aside, one SimpleAppModel per row. refreshData
 * copies in a new list and, on reload, clears two per-package SparseArrays keyed by the package
 * name's hashCode: expandedStates, which picks the long or short feature text, and versionCodeMap.
 * getView reuses the AppUpdateViewHolder kept as the row's tag. It binds icon, name, version pair,
 * size, state button and both feature texts, and shows or hides them from expandedStates. Each
 * bind gives the row new AppUpdateDownloadClickListener and UpdateItemExpandClickListener objects
 * that hold this adapter, so clicks can read and change that shared state.
 */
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
 * Ignored updates: one app per row with version, size and new features (2 lines collapsed, up to 10 expanded, one row
 * expanded at a time); the button downloads, installs and opens as usual.
 */
public class AppUpdateIgnoreListAdapter extends BaseAdapter {

    Context context;
    /** The list itself, for finding a row's icon by download task id. */
    View listView;
    /**
     * Raw list: getView casts each element to SimpleAppModel, so any other type put here fails
     * with a ClassCastException when its row is bound.
     */
    List appList = new ArrayList();
    /** Apps whose button was tapped: package name hash -> version code. */
    SparseIntArray versionCodeMap = new SparseIntArray();
    /** Expanded rows: package name hash. */
    SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * Created once from the context and reused for every row inflation.
     */
    private final LayoutInflater inflater;

    public AppUpdateIgnoreListAdapter(Context context, View listView) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    /** Swaps in a new list; when reload is true the expanded and button-tapped marks are cleared too. */
    public void refreshData(List models, boolean reload) {
        // Without reload, a row stays expanded across a refresh as long as the same package name
        // is still listed, because marks are keyed by package hash rather than by position.
        if (reload) {
            expandedStates.clear();
            versionCodeMap.clear();
        }
        // The elements are copied into the adapter's own list, so the caller's list object is not
        // kept; null models leaves the list empty.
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

    /**
     * Page id for statistics, passed into each row's StatInfo and download click listener.
     */
    int getPageId() {
        return STConst.ST_PAGE_UPDATE_IGNORE;
    }

    /** The row's statistics slot: 03_ followed by a three-digit index. */
    String getSlotId(int position) {
        // Position is zero-based while the index starts at 1, so position 0 is formatted from 1
        // and position 4 from 5.
        return "03_" + NumberFormatUtils.formatNumber(position + 1);
    }

    /** The row's button was tapped: collapses the row if it is expanded. */
    void handleDownloadClick(SimpleAppModel model) {
        // Only the key's presence is checked. clear() drops every expanded mark, not just this
        // package's, and since no notify happens here the row collapses on its next bind.
        if (expandedStates.indexOfKey(model.packageName.hashCode()) >= 0) {
            expandedStates.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppUpdateViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the holder comes from the tag,
        // so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.updatelist_ignore_item, parent, false);
            holder = new AppUpdateViewHolder(this);
            holder.itemView = convertView;
            holder.appIcon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.app_name_txt);
            holder.buttonArea = convertView.findViewById(R.id.app_rightlayout);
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
        // Model for this position; see the cast rule on appList.
        SimpleAppModel model = (SimpleAppModel) appList.get(position);
        holder.appIcon.setAppModel(model, new StatInfo(model.apkId, getPageId(), 0, getSlotId(position), 0), 0);
        holder.nameText.setText(model.appName);
        // An empty version name falls back to the numeric code, e.g. an empty localVersionName
        // with localVersionCode 120 shows "120".
        String local = TextUtils.isEmpty(model.localVersionName) ? String.valueOf(model.localVersionCode) : model.localVersionName;
        String update = TextUtils.isEmpty(model.versionName) ? String.valueOf(model.versionCode) : model.versionName;
        holder.versionText.setText(context.getString(R.string.updatelist_version, local, update));
        // Shows the patch size when the model has a patch, otherwise the full file size.
        holder.sizeText.setText(FileSizeUtils.formatSize(model.hasPatch() ? model.patchSize : model.fileSize));
        holder.updateButton.setAppModel(model);
        // A new listener is created on every bind so it holds the current model and position; a
        // recycled row would otherwise act on the app it showed before.
        holder.buttonArea.setOnClickListener(new AppUpdateDownloadClickListener(this, model, getPageId(), position));

        // Empty features use a fixed placeholder. Otherwise "\r\n" becomes "\n" and a newline is
        // prepended before formatting, e.g. "a\r\nb" is inserted as "\na\nb".
        String desc = TextUtils.isEmpty(model.newFeature) ? context.getString(R.string.update_feature_empty)
                : String.format(context.getString(R.string.update_feature), "\n" + model.newFeature.replaceAll("\r\n", "\n"));
        holder.expandedFeatureText.setText(desc);
        // The collapsed text drops every newline, including those of the template, so "\na\nb"
        // shows as "ab" there and more text fits in two lines.
        holder.newFeatureText.setText(desc.replace("\n", ""));
        // Limits are set on every bind: the expanded text takes 2 to 10 lines, the collapsed text
        // exactly 2.
        holder.expandedFeatureText.setMinLines(2);
        holder.expandedFeatureText.setMaxLines(10);
        holder.newFeatureText.setMinLines(2);
        holder.newFeatureText.setMaxLines(2);
        holder.newFeatureText.setToggleViews(holder.expandArrow, holder.collapseArrow);
        holder.expandedFeatureText.setToggleViews(holder.expandArrow, holder.collapseArrow);
        // A package without a mark is collapsed. Keys are hashCodes, so two package names with
        // equal hashes share one mark.
        boolean expanded = expandedStates.get(model.packageName.hashCode(), false);
        // Exactly one arrow and one feature text are visible at a time, chosen by the same flag.
        holder.expandArrow.setVisibility(expanded ? View.GONE : View.VISIBLE);
        holder.collapseArrow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandedFeatureText.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.newFeatureText.setVisibility(expanded ? View.GONE : View.VISIBLE);
        // One listener instance serves both arrows and both texts, so a tap on any of them acts on
        // the same row and model.
        UpdateItemExpandClickListener listener = new UpdateItemExpandClickListener(this, holder, model, position);
        holder.expandArrow.setOnClickListener(listener);
        holder.collapseArrow.setOnClickListener(listener);
        holder.newFeatureText.setOnClickListener(listener);
        holder.expandedFeatureText.setOnClickListener(listener);
        return convertView;
    }
}
