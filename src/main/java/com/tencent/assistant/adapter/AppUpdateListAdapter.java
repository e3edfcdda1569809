package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppUpdateStateButton;
import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.module.wisedownload.WiseDownloadHelper;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;
import com.tencent.assistant.protocol.jce.StatUpdateManageAction;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Expandable adapter that splits update candidates into at most two groups, recommend and other.
 * groupKeys holds the group types currently shown, in sorted order, and groupedModels maps each of
 * those types to its child models; appModels is the flat list both are rebuilt from.
 */
public class AppUpdateListAdapter extends BaseExpandableListAdapter {

    public AppInfoPopupWindow popupWindow;
    Context context;
    private AstApp app;
    ArrayList groupKeys;
    LinkedHashMap groupedModels;
    ArrayList appModels;
    SparseBooleanArray expandedState;
    public View rootView;
    public SparseIntArray pendingVersionCodes;
    StatUpdateManageAction statAction;
    private String scene;


    private LayoutInflater inflater;
    
    /**
     * Group types are the bit values 1 and 2. groupTypes must stay sorted for the binary search in
     * refreshData, and -1 marks a position that has no group.
     */
    private final int recommendGroup = 1;
    private final int otherGroup = 1 << 1;
    private final int invalidGroup = -1;
    private final int groupTypes[] = { recommendGroup, otherGroup };
    /**
     * The expanded feature text shows at most 10 lines. The brief text shows 2 lines, or 1 when a
     * recommend tip takes up a line.
     */
    private final int maxLines = 10;
    private final int minLines = 2;

    // Update types 1 and 2 go to the recommend group, type 3 to the other group
    private int groupTypeOf(int updateType) {
        // Any other update type maps to -1, which the binary search in refreshData rejects, so
        // such a type places the app in no group.
        int type = -1;
        switch (updateType) {
            case 1:
            case 2:
                type = recommendGroup;
                break;
            case 3:
            	type = otherGroup;
            	break;
        }
        return type;
    }
    
    /**
     * statAction counters are incremented unguarded on clicks, so a non-null statAction is needed
     * before any row is clicked.
     */
    public AppUpdateListAdapter(Context context, View rootView, StatUpdateManageAction statAction) {
        groupKeys = new ArrayList();
        groupedModels = new LinkedHashMap();
        appModels = new ArrayList();
        expandedState = new SparseBooleanArray();
        pendingVersionCodes = new SparseIntArray();
        this.statAction = null;
        this.scene = null;
        app = AstApp.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.statAction = statAction;
        this.rootView = rootView;
    }
    
    public void setScene(String scene) {
        this.scene = scene;
    }
    
    public int getScene()
    {
        // Null or empty gives the update page. Any other value must be a decimal integer string,
        // otherwise Integer.valueOf throws NumberFormatException.
        return TextUtils.isEmpty(scene) ? STConst.ST_PAGE_UPDATE : Integer.valueOf(scene).intValue();
    }

    /**
     * Replaces the list outright when it is empty or on a configuration change; otherwise merges,
     * matching apps by packageName.hashCode(). New apps are inserted at their index in the
     * incoming list, existing ones keep their place, and apps missing from the incoming list are
     * dropped unless installed or pending. Example: current [A, B], incoming [C, A] gives [C, A,
     * B] after inserting, then [C, A] once B is dropped.
     */
    public void refreshData(List models, boolean isConfigChange) {
        if (models == null) {
            // A null list is treated as empty: with an empty current list this clears everything,
            // otherwise it drops every app that is neither installed nor pending.
            models = new ArrayList();
        }

        if ((appModels.size() == 0) || isConfigChange) {
            appModels.clear();
            appModels.addAll(models);
        } else {
            List<Integer> ids = new ArrayList<Integer>();
            for (Object o : appModels) {
                SimpleAppModel model = (SimpleAppModel) o;
                ids.add(model.packageName.hashCode());
            }

            List<Integer> newModelIds = new ArrayList<Integer>();
            int insertIndex = 0;
            for (Object o : models) {
                SimpleAppModel m = (SimpleAppModel) o;
                newModelIds.add(m.packageName.hashCode());

                if (!ids.contains(m.packageName.hashCode())) {
                    // insertIndex advances for every incoming model, including ones already
                    // present, so each new app lands at its own index in the incoming list.
                    appModels.add(insertIndex, m);
                }
                insertIndex++;
            }

            Iterator iter = appModels.iterator();
            while (iter.hasNext()) {
                SimpleAppModel tmp = (SimpleAppModel) iter.next();
                if (!newModelIds.contains(tmp.packageName.hashCode())) {
                	// An app that now has a local APK, or that has a pendingVersionCodes entry (added in
                	// bindAppItem while queued, downloading, downloaded or installing), stays
                	// listed even though it is absent from the incoming list.
                	boolean installSuccess = LocalApkManager.getInstance().getLocalApkInfo(tmp.packageName) != null;
                	boolean installing = pendingVersionCodes != null && pendingVersionCodes.indexOfKey(tmp.packageName.hashCode()) >= 0;
                    if (!installSuccess && !installing) {
                        iter.remove();
                    }
                }
            }
        }
        // Groups are rebuilt from scratch from appModels on every call.
        groupKeys.clear();
        groupedModels.clear();
        for (Object o : appModels) {
            SimpleAppModel model = (SimpleAppModel) o;
            ArrayList updateTypes = AppUpdateManager.getInstance().getUpdateTypes(model.packageName);
            // Apps without update types stay in appModels but are shown in no group.
            if ((updateTypes == null) || (updateTypes.isEmpty())) {
                continue;
            }
            
            for (Object obj : updateTypes)
            {
                Integer type = (Integer) obj;
                int groupType = groupTypeOf(type.intValue());
                
                // Sorting on every pass is harmless because the array is already ordered;
                // binarySearch requires the order.
                Arrays.sort(this.groupTypes);
                int ix = Arrays.binarySearch(groupTypes, groupType);
                
                // if validate update type, then add to group models.
                if (ix >= 0)
                {
                    // groupType is autoboxed here, so contains compares Integer values.
                    if (!groupKeys.contains(groupType)) {
                        groupKeys.add(groupType);
                    }
                    List v = (List) groupedModels.get(groupType);
                    if (v == null) {
                        v = new ArrayList();
                        groupedModels.put(groupType, v);
                    }
                    v.add(model);
                    
                    // update may have multi updateTypes so only judge once
                    break;
                }
            }
        }
        try {
            // Integer ordering puts recommend (1) ahead of other (2), so the recommend group is
            // always the first position when present.
            Collections.sort(groupKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this call expandedState and pendingVersionCodes are null, so binding rows or calling
     * ignoreUpdate afterwards would throw NullPointerException; call it only once the adapter is no
     * longer displayed.
     */
    public void release() {
        if (expandedState != null) {
            expandedState.clear();
            expandedState = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (pendingVersionCodes != null) {
            pendingVersionCodes.clear();
            pendingVersionCodes = null;
        }
    }

    /**
     * Gets the number of groups.
     * 
     * @return the number of groups
     */
    public int getGroupCount() {
        return groupKeys != null ? groupKeys.size() : 0;
    }

    /**
     * Gets the number of children in a specified group.
     * 
     * @param groupPosition the position of the group for which the children
     *            count should be returned
     * @return the children count in the specified group
     */
    public int getChildrenCount(int groupPosition) {
        if (groupedModels == null || groupKeys == null || getGroup(groupPosition) == null) {
            return 0;
        } else {
            Integer key = (Integer) getGroup(groupPosition);
            List value = (List) groupedModels.get(key);
            return ((value == null) || (value.isEmpty())) ? 0 : value.size();
        }
    }

    /**
     * Gets the data associated with the given group.
     * 
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    public Object getGroup(int groupPosition) {
        // Out-of-range positions yield null, which the callers treat as "no group".
        if (groupPosition < 0 || groupPosition >= groupKeys.size()) {
            return null;
        } else {
            return (groupKeys.get(groupPosition));
        }
    }

    private int getGroupKey(int groupPosition) {
        Object ot = getGroup(groupPosition);
        if (ot != null) {
            return ((Integer) ot).intValue();
        } else {
            // With -1, neither branch in getChildView matches and no row is built for the
            // position.
            return invalidGroup;
        }
    }

    /**
     * Gets the data associated with the given child within the given group.
     * 
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *            children in the group
     * @return the data of the child
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (groupedModels == null || groupKeys == null || getGroup(groupPosition) == null) {
            return null;
        } else {
            List l = (List) groupedModels.get(getGroup(groupPosition));
            // An out-of-range child yields null, and getChildView then skips binding.
            return ((l != null) && (l.size() > childPosition)) ? l.get(childPosition) : null;
        }
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     * 
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    public long getGroupId(int groupPosition) {
        return getGroupKey(groupPosition);
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link #getCombinedChildId(long, long)}) must be unique across ALL items
     * (groups and all children).
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *            the ID is wanted
     * @return the ID associated with the child
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to
     * the underlying data.
     * 
     * @return whether or not the same ID always refers to the same object
     * @see Adapter#hasStableIds()
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Whether the child at the specified position is selectable.
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     * 
     * @param groupPosition the position of the group for which the View is
     *            returned
     * @param isExpanded whether the group is expanded or collapsed
     * @param convertView the old view to reuse, if possible. You should check
     *            that this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        // Group headers reuse their holder through the view tag.
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.updatelist_group_item, null);
            holder = new ItemHolder(this);

            holder.rootView = convertView;
            holder.container = (RelativeLayout) convertView.findViewById(R.id.layout_group);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.group_title_num);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // groupInfo is null only for a position with no group.
        String[] groupInfo = getGroupTitles(getGroupKey(groupPosition));
        if (groupInfo != null) {
            holder.title.setText(groupInfo[0]);
            holder.subtitle.setText(groupInfo[1]);
        }

        return convertView;
    }

    /**
     * Returns {title, "(count)"} for a known group type and null otherwise. The count covers only
     * models in the group that AppStateHelper still lists as updates; for example, 3 models of
     * which 2 are still listed gives "(2)".
     */
    public String[] getGroupTitles(int groupType) {
        String[] group = null;
        if (groupType == recommendGroup) {
            // 推荐升级
            // 动态获取该分组中应用的个数
            int count = 0;
            if ((List) groupedModels.get(groupType) != null) {
                count = countListedUpdates((List) groupedModels.get(groupType));
            }
            String title = context.getResources().getString(R.string.app_update_group_recommend);
            group = new String[] {
                    title, "(" + count + ")"
            };
        } else if (groupType == otherGroup) {
            // 非推荐升级
            // 动态获取该分组中应用的个数
            int count = 0;
            if ((List) groupedModels.get(groupType) != null) {
                count = countListedUpdates((List) groupedModels.get(groupType));
            }
            String title = context.getResources().getString(R.string.app_update_group_other);
            group = new String[] {
                    title, "(" + count + ")"
            };
        }

        return group;
    }

    // Counts the given models that are still in the current update list
    private int countListedUpdates(List models) {
        if ((models == null) || (models.isEmpty())) {
            return 0;
        }

        int count = 0;
        List<SimpleAppModel> updateApps = AppStateHelper.getUpdateModels();
        if ((updateApps != null) && (!updateApps.isEmpty())) {
            List<Integer> ids = new ArrayList<Integer>();
            for (SimpleAppModel model : updateApps) {
                ids.add(model.packageName.hashCode());
            }

            for (Object obj : models) {
                SimpleAppModel model = (SimpleAppModel) obj;
                if (ids.contains(model.packageName.hashCode())) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *            returned) within the group
     * @param isLastChild whether the child is the last child within the group
     * @param convertView the old view to reuse, if possible. You should check
     *            that this view is non-null and of an appropriate type before
     *            using. If it is not possible to convert this view to display
     *            the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // model is null for out-of-range positions; the row is then inflated but left unbound.
        final SimpleAppModel model = (SimpleAppModel) getChild(groupPosition, childPosition);

        // Each group uses its own layout, and both kinds tag a HolderPair holding only one holder.
        // A recycled view is reused only if its pair holds the holder for this group's kind;
        // otherwise a fresh view is inflated, so a view never switches kinds.
        if (getGroupKey(groupPosition) == recommendGroup) {
            HolderPair pair = null;
            TextItemHolder textHolder = null;
            if ((convertView == null) || !(convertView.getTag() instanceof HolderPair)
                    || (((HolderPair) convertView.getTag()).firstHolder == null)) {
                convertView = inflater.inflate(R.layout.app_updatelist_item, null);
                pair = new HolderPair(this);
                textHolder = new TextItemHolder(this);

                textHolder.rootView = convertView;
                textHolder.container = (RelativeLayout) convertView.findViewById(R.id.root);
                textHolder.icon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
                textHolder.name = (TextView) convertView.findViewById(R.id.app_name_txt);
                textHolder.buttonArea = convertView.findViewById(R.id.app_rightlayout);
                textHolder.updateButton = (AppUpdateStateButton) convertView
                        .findViewById(R.id.update_app_btn);
                textHolder.detailArea = convertView.findViewById(R.id.app_updatesizeinfo);
                textHolder.fullSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
                textHolder.patchSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
                textHolder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
                textHolder.oldVersionText = (TextView) convertView.findViewById(R.id.app_version_old);
                textHolder.newVersionText = (TextView) convertView.findViewById(R.id.app_version_new);
                textHolder.newFeatureText = (UpdateNewFeatureTextView) convertView
                        .findViewById(R.id.app_new_feature_brief);
                textHolder.newFeatureDetail = (UpdateNewFeatureTextView) convertView
                        .findViewById(R.id.app_new_feature_all);
                textHolder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_show_all_feature);
                textHolder.collapseIcon = (ImageView) convertView
                        .findViewById(R.id.img_show_brief_feature);
                textHolder.ignoreText = (TextView) convertView.findViewById(R.id.tv_ignore);
                // Only recommend rows have extraText, which is why bindAppItem casts to
                // TextItemHolder only for the recommend group.
                textHolder.extraText = ((TextView) convertView.findViewById(R.id.app_update_type_text));

                pair.firstHolder = textHolder;
                convertView.setTag(pair);
            } else {
                textHolder = (TextItemHolder) ((HolderPair) convertView.getTag()).firstHolder;
            }

            if (model != null) {
                bindAppItem(textHolder, model, groupPosition, childPosition);
            }
        } else if (getGroupKey(groupPosition) == otherGroup) {
            HolderPair pair = null;
            SimpleItemHolder simpleHolder = null;
            if ((convertView == null) || !(convertView.getTag() instanceof HolderPair)
                    || (((HolderPair) convertView.getTag()).secondHolder == null)) {
                convertView = inflater.inflate(R.layout.app_updatelist_common_item, null);
                pair = new HolderPair(this);
                simpleHolder = new SimpleItemHolder(this);

                simpleHolder.rootView = convertView;
                simpleHolder.container = (RelativeLayout) convertView.findViewById(R.id.root);
                simpleHolder.icon = (AppIconView) convertView.findViewById(R.id.app_icon_img);
                simpleHolder.name = (TextView) convertView.findViewById(R.id.app_name_txt);
                simpleHolder.buttonArea = convertView.findViewById(R.id.app_rightlayout);
                simpleHolder.updateButton = (AppUpdateStateButton) convertView
                        .findViewById(R.id.update_app_btn);
                simpleHolder.detailArea = convertView.findViewById(R.id.app_updatesizeinfo);
                simpleHolder.fullSizeText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
                simpleHolder.patchSizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
                simpleHolder.sizeText = (TextView) convertView.findViewById(R.id.app_size_text);
                simpleHolder.oldVersionText = (TextView) convertView.findViewById(R.id.app_version_old);
                simpleHolder.newVersionText = (TextView) convertView.findViewById(R.id.app_version_new);

                simpleHolder.newFeatureText = (UpdateNewFeatureTextView) convertView
                        .findViewById(R.id.app_new_feature_brief);
                simpleHolder.newFeatureDetail = (UpdateNewFeatureTextView) convertView
                        .findViewById(R.id.app_new_feature_all);
                simpleHolder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_show_all_feature);
                simpleHolder.collapseIcon = (ImageView) convertView
                        .findViewById(R.id.img_show_brief_feature);
                simpleHolder.ignoreText = (TextView) convertView.findViewById(R.id.tv_ignore);

                pair.secondHolder = simpleHolder;
                convertView.setTag(pair);
            } else {
                simpleHolder = (SimpleItemHolder) ((HolderPair) convertView.getTag()).secondHolder;
            }

            if (model != null) {
                bindAppItem(simpleHolder, model, groupPosition, childPosition);
            }
        }

        return convertView;
    }

    /**
     * The prefix is "04_" for the recommend group and "05_" for every other position, followed by
     * the 1-based child index passed through NumberFormatUtils.formatNumber; for example, child 0
     * in the recommend group gives "04_" + formatNumber(1).
     */
    String buildStatPosition(int groupPosition, int childPosition) {
        String pos = "";
        int groupType = getGroupKey(groupPosition);
        if (groupType == recommendGroup) {
            pos = "04_"
                    + NumberFormatUtils.formatNumber(childPosition + 1);
        } else {
            pos = "05_"
                    + NumberFormatUtils.formatNumber(childPosition + 1);
        }

        return pos;
    }

    /**
     * Every view property is set in both branches of each condition, so a recycled row keeps
     * nothing from the app it showed before.
     */
    private void bindAppItem(BaseItemHolder holder, final SimpleAppModel model,
            final int groupPosition, final int childPosition) {

        if ((holder != null) && (model != null)) {

            // The first item gets extra top padding
            if (childPosition == 0) {
                // A recycled first-row view would otherwise carry the 7dp top padding into a later
                // position, so the else branch resets the top padding to 0.
                holder.container.setPadding(0, DensityUtil.dip2px(context, 7), 0,
                        DensityUtil.dip2px(context, 5));
            } else {
                holder.container.setPadding(0, 0, 0, DensityUtil.dip2px(context, 5));
            }

            // deal with click event
            holder.rootView.setOnClickListener(new AppMenuClickListener(this, model,
                    groupPosition, childPosition, holder));

            holder.name.setText(model.appName);

            // version
            String newVersion = "";
            String oldVersion = "";
            // versionName and versionCode go to newVersionText, while localVersionName and
            // localVersionCode go to oldVersionText. If either name is empty, only the codes are shown.
            // Equal names get their code appended so the two can be told apart; for example, "2.1"
            // with codes 30 and 28 gives "2.1_30" and "2.1_28".
            if ((TextUtils.isEmpty(model.versionName)) || (TextUtils.isEmpty(model.localVersionName))) {
                newVersion = String.valueOf(model.versionCode);
                oldVersion = String.valueOf(model.localVersionCode);
            } else if (model.versionName.equals(model.localVersionName)) {
                newVersion = model.versionName + "_" + model.versionCode;
                oldVersion = model.localVersionName + "_" + model.localVersionCode;
            } else {
                newVersion = model.versionName;
                oldVersion = model.localVersionName;
            }

            holder.newVersionText.setText(newVersion);
            holder.oldVersionText.setText(oldVersion);

            int currScene = getScene();
            StatInfo stat = new StatInfo(model.apkId, currScene, 0, null, 0,
                    buildStatPosition(groupPosition, childPosition));
            holder.icon
                    .setAppModel(model, stat, 0);
            holder.updateButton.setAppModel(model);
            // A patch update shows fileSize in fullSizeText and patchSize in patchSizeText inside
            // detailArea; a full update shows only sizeText. In both cases, when either
            // WiseDownloadHelper check passes, the size is replaced by the update_info_zero string
            // in the apk_zero_size color.
            if (model.hasPatch()) {
                holder.detailArea.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.GONE);
                holder.fullSizeText.setText(FileSizeUtils.formatSize(model.fileSize));
                if ((WiseDownloadHelper.isAppUpdateAvailable(model))
                        || (WiseDownloadHelper.isSelfUpdateAvailable(model))) {
                    holder.patchSizeText.setText(R.string.update_info_zero);
                    if (context != null) {
                        holder.patchSizeText.setTextColor(context.getResources().getColor(
                                R.color.apk_zero_size));
                    }
                } else {
                    holder.patchSizeText.setText(FileSizeUtils.formatSize(model.patchSize));
                    if (context != null) {
                        holder.patchSizeText.setTextColor(context.getResources().getColor(
                                R.color.apk_truesize));
                    }
                }
            } else {
                holder.detailArea.setVisibility(View.GONE);
                holder.sizeText.setVisibility(View.VISIBLE);
                if ((WiseDownloadHelper.isAppUpdateAvailable(model))
                        || (WiseDownloadHelper.isSelfUpdateAvailable(model))) {
                    holder.sizeText.setText(R.string.update_info_zero);
                    if (context != null) {
                        holder.sizeText.setTextColor(context.getResources().getColor(
                                R.color.apk_zero_size));
                    }
                } else {
                    holder.sizeText.setText(FileSizeUtils.formatSize(model.fileSize));
                    if (context != null) {
                        holder.sizeText.setTextColor(context.getResources().getColor(
                                R.color.apk_version_color));
                    }
                }
            }

            AppConst.AppState state1 = AppStateHelper.getAppState(model);
            // 取消该应用的更新,替换成"忽略"后,当该app安装后,需要隐藏"忽略"标签
            if (state1 == AppConst.AppState.INSTALLED) {
                holder.ignoreText.setVisibility(View.GONE);
            } else {
                // The listener is set on every bind so a recycled row points at the current model.
                holder.ignoreText.setVisibility(View.VISIBLE);
                holder.ignoreText.setOnClickListener(new IgnoreUpdateClickListener(this, model,
                        groupPosition, childPosition));
            }

            // Remember apps that are still queued, downloading or installing
            if ((state1 == AppConst.AppState.QUEUING)
                    || (state1 == AppConst.AppState.DOWNLOADING)
                    || (state1 == AppConst.AppState.DOWNLOADED)
                    || (state1 == AppConst.AppState.INSTALLING)) {
                // Keyed by package hash with versionCode as the value. refreshData keeps these
                // apps listed, and ignoreUpdate deletes the entry.
                pendingVersionCodes.put(model.packageName.hashCode(), model.versionCode);
            }

            // Only recommend rows show the update tip, rendered as HTML. Paddings are 9 and 4
            // passed through dip2pxByDensity. Without a tip, the feature text gets top padding 9
            // and the toggle icons get 9 + 4; with a tip, those become 0 and 4.
            boolean isRecommended = (getGroupKey(groupPosition) == recommendGroup);
            String recommendText = "";
            int padding_horizontal = 0;
            int padding_top = 0;
            int padding_bottom = 0;              
            // This stays true for the other group, so those rows always use the no-tip line
            // counts.
            boolean isRecommendTextEmpty = true;
            if (isRecommended)
            {
                recommendText = getAppTips(model.packageName);
                padding_horizontal = DensityUtil.dip2pxByDensity(9);
                padding_bottom = DensityUtil.dip2pxByDensity(4);
                isRecommendTextEmpty = TextUtils.isEmpty(recommendText);
                if (isRecommendTextEmpty)
                {
                    ((TextItemHolder)holder).extraText.setVisibility(View.GONE);
                    padding_top = padding_horizontal;
                    ((TextItemHolder)holder).newFeatureDetail.setPadding(padding_horizontal, padding_top,
                            padding_horizontal, padding_horizontal);
                    ((TextItemHolder)holder).newFeatureText.setPadding(padding_horizontal,
                            padding_top, padding_horizontal, padding_horizontal);
                    
                    holder.expandIcon.setPadding(padding_bottom, padding_top + padding_bottom,
                            padding_bottom, padding_bottom);
                    holder.collapseIcon.setPadding(padding_bottom, padding_top + padding_bottom,
                    		padding_bottom, padding_bottom);
                }
                else
                {
                    ((TextItemHolder)holder).extraText.setText(Html.fromHtml(recommendText));
                    ((TextItemHolder)holder).extraText.setVisibility(View.VISIBLE);
                    ((TextItemHolder)holder).newFeatureDetail.setPadding(padding_horizontal, 0,
                            padding_horizontal, padding_horizontal);
                    ((TextItemHolder)holder).newFeatureText.setPadding(padding_horizontal, 0,
                            padding_horizontal, padding_horizontal);
                    
                    holder.expandIcon.setPadding(padding_bottom, padding_bottom, 
                    		padding_bottom, padding_bottom);
                    holder.collapseIcon.setPadding(padding_bottom, padding_bottom, 
                    		padding_bottom, padding_bottom);
                }
            }
            
            String desc = model.newFeature;
            // With no feature text, the brief text is hidden when a tip is shown; otherwise the
            // update_feature_empty placeholder is shown. The toggles are hidden and
            // EmptyClickListener replaces any expand listener a recycled row still had.
            if (TextUtils.isEmpty(desc))
            {
                if (!isRecommendTextEmpty)
                {
                    holder.newFeatureText.setVisibility(View.GONE);
                }
                else
                {
                    String featureText = context.getResources().getString(R.string.update_feature_empty);
                    holder.newFeatureText.setText(featureText);
                    holder.newFeatureText.setVisibility(View.VISIBLE);
                }
                holder.newFeatureDetail.setVisibility(View.GONE);
                holder.newFeatureText.setOnClickListener(new EmptyClickListener(this));
                holder.expandIcon.setVisibility(View.GONE);
                holder.collapseIcon.setVisibility(View.GONE);
            }
            else
            {
            	// Link the ignore label to the feature views only when there is no recommend text
            	if (isRecommendTextEmpty)
            	{
            		holder.newFeatureDetail.setIgnoreView(holder.ignoreText);
            		holder.newFeatureText.setIgnoreView(holder.ignoreText);
            	}

            	
            	// Normalises CRLF to LF, then replaces each pair of newlines with one in a single
            	// pass. For example, "a\n\n\nb" becomes "a\n\nb", because the regex matches do not
            	// overlap.
            	desc = desc.replaceAll("\r\n", "\n");
                desc = desc.replaceAll("\n\n", "\n");
                // The description is passed to the update_feature format with a leading newline.
                // The brief copy strips every newline so it reads as one run of text.
                String descStr = String.format(
                        context.getResources().getString(R.string.update_feature), "\n" + desc);
                holder.newFeatureDetail.setText(descStr);
                
                String briefDesStr = descStr.replace("\n", "");
                holder.newFeatureText.setText(briefDesStr);
                // Expanded text gets at most 10 lines and at least 2 (1 with a tip). Brief text is
                // fixed at 2 lines (1 with a tip).
                holder.newFeatureDetail.setMaxLines(maxLines);
                holder.newFeatureDetail.setMinLines(isRecommendTextEmpty ? minLines : minLines - 1);
                
                holder.newFeatureText.setMaxLines(isRecommendTextEmpty ? minLines : minLines - 1);
                holder.newFeatureText.setMinLines(isRecommendTextEmpty ? minLines : minLines - 1);
                
                holder.newFeatureDetail.setToggleViews(holder.expandIcon, holder.collapseIcon);
                holder.newFeatureText.setToggleViews(holder.expandIcon, holder.collapseIcon);
                // Expanded state is kept per package hash rather than per view, so it survives row
                // recycling; unknown packages default to collapsed.
                if (expandedState.get(model.packageName.hashCode(), false)) {
                    holder.expandIcon.setVisibility(View.GONE);
                    holder.collapseIcon.setVisibility(View.VISIBLE);
                    holder.newFeatureDetail.setVisibility(View.VISIBLE);
                    holder.newFeatureText.setVisibility(View.GONE);
                } else {
                    holder.expandIcon.setVisibility(View.VISIBLE);
                    holder.collapseIcon.setVisibility(View.GONE);
                    holder.newFeatureDetail.setVisibility(View.GONE);
                    holder.newFeatureText.setVisibility(View.VISIBLE);
                }

                // One listener is shared by the four views that toggle between the brief and
                // expanded text.
                ExpandClickListener listener = new ExpandClickListener(this, holder, model, groupPosition, childPosition);
                holder.expandIcon.setOnClickListener(listener);
                holder.collapseIcon.setOnClickListener(listener);
                holder.newFeatureDetail.setOnClickListener(listener);
                holder.newFeatureText.setOnClickListener(listener);
            }
            
            holder.buttonArea.setOnClickListener(new DownloadStateClickListener(this,
                    model, groupPosition, childPosition));
            
        }
    }

    /**
     * Returns the update tip text of the package, or an empty string when there is none.
     */
    private String getAppTips(String packageName) {
    	AppUpdateInfo appUpdateInfo = AppUpdateManager.getInstance().getUpdateInfo(packageName);
    	
    	if (appUpdateInfo == null) {
    		return "";
    	}
    	
    	if (appUpdateInfo.updateTips == null) {
    		return "";
    	} else {
            return appUpdateInfo.updateTips;
    	}
    	
    }
    
    void clearExpandedState(SimpleAppModel model) {
        if (expandedState.indexOfKey(model.packageName.hashCode()) >= 0) {
            expandedState.delete(model.packageName.hashCode());
        }
    }

    void openAppDetail(SimpleAppModel model) {
        statAction.detailCount++;
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("simpleModeInfo", model);
        int currScene = getScene();
        StatInfo stat = new StatInfo(model.apkId, currScene, 0, null, 0);
        stat.recommendId = model.recommendId;
        intent.putExtra("statInfo", stat);
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            intent.putExtra("preActivityTagName", activity.getPageId());
        }
        context.startActivity(intent);
    }

    /**
     * The row is taken out of its group here only when AppUpdateManager.removeUpdate returns
     * false. In every case, the expanded state, the appModels entry and the pendingVersionCodes entry are
     * dropped and the list is refreshed.
     */
    final void ignoreUpdate(SimpleAppModel model, int groupPosition, int childPosition) {
        if (model != null) {
            statAction.removeCount++;
            if (!AppUpdateManager.getInstance().removeUpdate(model)) {
                List l = (List) groupedModels.get(getGroup(groupPosition));
                if ((l != null) && (l.size() > childPosition)) {
                    // The removal is positional, so groupPosition and childPosition must still
                    // match the model's place in its group.
                    l.remove(childPosition);
                }

                // Drop the group once it has no children left
                if (getGroup(groupPosition) != null) {
                    Integer key = (Integer) getGroup(groupPosition);
                    l = (List) groupedModels.get(key);
                    if ((l == null) || (l.isEmpty())) {
                        // groupKeys.remove(int) removes by index rather than by value, and the
                        // emptied list stays in groupedModels until the next refreshData call.
                        groupKeys.remove(groupPosition);
                    }
                }
            }
            clearExpandedState(model);
            appModels.remove(model);

            pendingVersionCodes.delete(model.packageName.hashCode());
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made by a caller show up in later merges and
     * grouping.
     */
    public List getAppModels() {
        return appModels;
    }       
}
