/*
 * Feeds an expandable list of local APK files grouped under Integer keys, where each group holds
 * an ArrayList of LocalApkInfo children. setData copies the map into groups and records its keys
 * in order in groupKeys, so every position lookup goes from groupKeys to groups. getChildView
 * picks an expand-all row, a history row or a normal app row, each with its own layout and holder,
 * then binds it and styles it as a card by its place in the group. Icons are read from the APK
 * archives and cached by file path, and group titles come from string templates for keys 1 and 2.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalApkExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Maps each group key to its ArrayList of children; as a LinkedHashMap it keeps the order in
     * which setData inserted the keys.
     */
    private LinkedHashMap groups = new LinkedHashMap();
    /**
     * Same keys in the same order as groups, so a group position indexes this list and the key
     * found there looks up the children; setData rebuilds both together.
     */
    private ArrayList groupKeys = new ArrayList();
    private Context context;
    /**
     * Icons read from APK archives, keyed by file path; an entry is added only when an icon was
     * found.
     */
    private Map iconCache = new HashMap();
    public Handler handler = null;
    /**
     * Set by setData and shown in the title of the key-2 group in place of values computed from
     * that group's list.
     */
    public int uninstallCount = 0;
    public long uninstallSize = 0;

    public LocalApkExpandAdapter() {
    }

    /**
     * Only this constructor sets context and inflater, which the row views and group titles need.
     */
    public LocalApkExpandAdapter(Context context, View view) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces all groups, keys, count and size, then asks the list to redraw. A null or empty map
     * is ignored, so the previous groups and totals stay on screen.
     */
    public void setData(Map dataMap, int appCount, long appSize) {
        if (dataMap != null && !dataMap.isEmpty()) {
            this.uninstallCount = appCount;
            this.uninstallSize = appSize;
            this.groups.clear();
            this.groups.putAll(dataMap);
            this.groupKeys.clear();
            // Keys are expected to be Integer, since getGroupId and getGroupTitle cast them.
            Iterator<Integer> it = this.groups.keySet().iterator();
            while (it.hasNext()) {
                this.groupKeys.add(it.next());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any out-of-range group or child position, or a key mapped to a null list, gives null
        // instead of an exception.
        if (!(this.groups == null || this.groupKeys == null || groupPosition < 0 || this.groupKeys.size() <= groupPosition)) {
            ArrayList arrayList = (ArrayList) this.groups.get(this.groupKeys.get(groupPosition));
            if (!(arrayList == null || childPosition < 0 || arrayList.size() <= childPosition)) {
                return arrayList.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside the group, e.g. the third child of any group has id 2.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LocalApkInfo localApkInfo;
        ArrayList arrayList = (ArrayList) this.groups.get(this.groupKeys.get(groupPosition));
        // A child position past the end leaves the item null, so the method returns the recycled
        // view untouched, which may be null.
        if (arrayList == null || childPosition > arrayList.size() - 1) {
            localApkInfo = null;
        } else {
            localApkInfo = (LocalApkInfo) arrayList.get(childPosition);
        }
        View view2 = convertView;
        if (localApkInfo != null) {
            if (localApkInfo.isExpandItem) {
                ExpandHolder expandHolder;
                // The instanceof check stops a view inflated for another kind of row from being
                // bound through the wrong holder.
                if (view2 == null || view2.getTag() == null || !(view2.getTag() instanceof ExpandHolder)) {
                    expandHolder = new ExpandHolder(this);
                    view2 = this.inflater.inflate(R.layout.apkmgr_item_expand, null);
                    expandHolder.title = (TextView) view2.findViewById(R.id.expand_txt);
                    view2.setTag(expandHolder);
                } else {
                    expandHolder = (ExpandHolder) view2.getTag();
                }
                expandHolder.title.setText(this.context.getString(R.string.apkmgr_expand_all));
                // A new listener is set on every bind, replacing whatever the reused view carried
                // before.
                view2.setOnClickListener(new ExpandAllClickListener(this));
            } else if (localApkInfo.isHistoryItem) {
                HistoryHolder historyHolder;
                if (view2 == null || view2.getTag() == null || !(view2.getTag() instanceof HistoryHolder)) {
                    historyHolder = new HistoryHolder(this);
                    view2 = this.inflater.inflate(R.layout.apkmgr_item_history, null);
                    historyHolder.contentLayout = (RelativeLayout) view2.findViewById(R.id.content_layout);
                    historyHolder.appIcon = (TXImageView) view2.findViewById(R.id.app_icon_img);
                    historyHolder.versionText = (TextView) view2.findViewById(R.id.app_version);
                    historyHolder.sizeText = (TextView) view2.findViewById(R.id.app_size);
                    historyHolder.dividerView = view2.findViewById(R.id.divide_line_vertical);
                    historyHolder.checkBox = (TextView) view2.findViewById(R.id.check);
                    historyHolder.lastLineView = (ImageView) view2.findViewById(R.id.last_line);
                    historyHolder.bottomMarginView = view2.findViewById(R.id.bottom_margin);
                    view2.setTag(historyHolder);
                } else {
                    historyHolder = (HistoryHolder) view2.getTag();
                }
                bindHistoryItem(historyHolder, localApkInfo, getSlotId(groupPosition, childPosition));
                // Background and line visibility depend on the row's place in the group, so they
                // are reset on every bind of a reused view.
                setItemBackground(historyHolder.contentLayout, historyHolder.lastLineView, historyHolder.bottomMarginView, childPosition, arrayList.size());
            } else {
                AppHolder appHolder;
                if (view2 == null || view2.getTag() == null || !(view2.getTag() instanceof AppHolder)) {
                    appHolder = new AppHolder(this);
                    view2 = this.inflater.inflate(R.layout.apkmgr_item, null);
                    appHolder.contentLayout = (RelativeLayout) view2.findViewById(R.id.content_layout);
                    appHolder.appIcon = (TXImageView) view2.findViewById(R.id.app_icon_img);
                    appHolder.nameText = (TextView) view2.findViewById(R.id.app_name_txt);
                    appHolder.versionText = (TextView) view2.findViewById(R.id.app_version);
                    appHolder.sizeText = (TextView) view2.findViewById(R.id.app_size);
                    appHolder.checkBox = (TextView) view2.findViewById(R.id.check);
                    appHolder.lastLineView = (ImageView) view2.findViewById(R.id.last_line);
                    appHolder.bottomMarginView = view2.findViewById(R.id.bottom_margin);
                    view2.setTag(appHolder);
                } else {
                    appHolder = (AppHolder) view2.getTag();
                }
                bindItem(appHolder, localApkInfo, getSlotId(groupPosition, childPosition));
                setItemBackground(appHolder.contentLayout, appHolder.lastLineView, appHolder.bottomMarginView, childPosition, arrayList.size());
            }
        }
        return view2;
    }

    /**
     * Binds a history row: checkbox state, a check listener tied to this item and slot id, icon,
     * version and formatted size. It sets no app name and always makes the divider visible.
     */
    private void bindHistoryItem(HistoryHolder historyHolder, LocalApkInfo localApkInfo, String slotId) {
        if (historyHolder != null && localApkInfo != null) {
            historyHolder.checkBox.setSelected(localApkInfo.checked);
            historyHolder.checkBox.setOnClickListener(new HistoryCheckListener(this, historyHolder, localApkInfo, slotId));
            // loadApkIcon returns null when the archive yields no icon, and that null is passed
            // straight to the view.
            historyHolder.appIcon.setImageDrawable(loadApkIcon(localApkInfo));
            // A null versionName is printed as the text null after the fixed label.
            historyHolder.versionText.setText("版本：" + localApkInfo.versionName);
            historyHolder.sizeText.setText(FileSizeUtils.formatSize(localApkInfo.fileSize));
            historyHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same binding as bindHistoryItem plus the app name, and no divider is touched.
     */
    private void bindItem(AppHolder appHolder, LocalApkInfo localApkInfo, String slotId) {
        if (appHolder != null && localApkInfo != null) {
            appHolder.checkBox.setSelected(localApkInfo.checked);
            // The listener is rebuilt on each bind so it refers to the item now shown, not the one
            // the reused view held before.
            appHolder.checkBox.setOnClickListener(new AppCheckListener(this, appHolder, localApkInfo, slotId));
            appHolder.appIcon.setImageDrawable(loadApkIcon(localApkInfo));
            appHolder.nameText.setText(localApkInfo.appName);
            appHolder.versionText.setText("版本：" + localApkInfo.versionName);
            appHolder.sizeText.setText(FileSizeUtils.formatSize(localApkInfo.fileSize));
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the last group, or a key mapped to a null list, counts as zero children.
        if (this.groups == null || groupPosition >= this.groupKeys.size()) {
            return 0;
        }
        ArrayList arrayList = (ArrayList) this.groups.get(this.groupKeys.get(groupPosition));
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object handed out is its title string, not the child list.
        if (this.groupKeys == null || this.groupKeys.size() <= 0 || groupPosition >= this.groupKeys.size() || groupPosition < 0) {
            return null;
        }
        return getGroupTitle(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (this.groups != null) {
            // Equals the size of groupKeys, since setData fills both from the same map.
            return this.groups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group key itself is the id, e.g. a group keyed 2 has id 2 wherever it sits.
        return ((Integer) this.groupKeys.get(groupPosition)).intValue();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Unlike child rows, a recycled group view has its tag cast to GroupHolder without a type
        // check.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.group_item, null);
            groupHolder = new GroupHolder(this);
            groupHolder.titleText = (TextView) convertView.findViewById(R.id.group_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.titleText.setText(getGroupTitle(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only keys 1 and 2 get a title, and any other key gives an empty string. Key 1 counts and
     * sums its own list; key 2 uses uninstallCount and uninstallSize from setData instead. For
     * example, a key-1 group of three files of 1, 2 and 3 MB fills the install template with 3 and
     * the formatted 6 MB.
     */
    private String getGroupTitle(int groupPosition) {
        String string;
        List list;
        List list2;
        String str = "";
        // The literal 1 is autoboxed to Integer, matching the map's Integer keys.
        if (((Integer) this.groupKeys.get(groupPosition)).intValue() == 1 && (list2 = (List) this.groups.get(1)) != null) {
            str = String.format(this.context.getString(R.string.apkmgr_group_install_txt), Integer.valueOf(list2.size()), FileSizeUtils.formatSize(totalSize(list2)));
        }
        if (((Integer) this.groupKeys.get(groupPosition)).intValue() == 2 && (list = (List) this.groups.get(2)) != null) {
            // A key-2 group whose list is null falls through to the empty string.
            string = String.format(this.context.getString(R.string.apkmgr_group_uninstall_txt), Integer.valueOf(this.uninstallCount), FileSizeUtils.formatSize(this.uninstallSize));
        } else {
            string = str;
        }
        return string;
    }

    /**
     * Sums fileSize over the list and skips null entries, so an empty list gives 0; the list
     * itself must not be null.
     */
    public long totalSize(List list) {
        Iterator it = list.iterator();
        long j = 0;
        while (it.hasNext()) {
            LocalApkInfo localApkInfo = (LocalApkInfo) it.next();
            j = localApkInfo != null ? localApkInfo.fileSize + j : j;
        }
        return j;
    }

    /**
     * The prefix depends only on whether the group is the first one. The child index is passed
     * 1-based: group 0, child 0 gives "03_" followed by formatNumber(1).
     */
    public String getSlotId(int groupPosition, int childPosition) {
        return (groupPosition == 0 ? "03_" : "06_") + NumberFormatUtils.formatNumber(childPosition + 1);
    }

    /**
     * Returns the cached icon for the item's path, or parses the archive, reads its application
     * icon and caches a non-null result. A null item, empty path, unparsable archive or any thrown
     * error gives null.
     */
    public Drawable loadApkIcon(LocalApkInfo localApkInfo) {
        Drawable drawable = null;
        if (localApkInfo != null) {
            String path = localApkInfo.filePath;
            if (!TextUtils.isEmpty(path)) {
                drawable = (Drawable) this.iconCache.get(path);
                if (drawable == null) {
                    PackageManager packageManager = AstApp.getInstance().getBaseContext().getPackageManager();
                    try {
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(localApkInfo.filePath, 0);
                        if (packageArchiveInfo != null) {
                            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                            // getApplicationIcon loads resources from sourceDir, so both paths are
                            // pointed at the archive file itself.
                            applicationInfo.sourceDir = localApkInfo.filePath;
                            applicationInfo.publicSourceDir = localApkInfo.filePath;
                            drawable = packageManager.getApplicationIcon(applicationInfo);
                            if (drawable != null) {
                                // Misses are not cached, so an archive without an icon is parsed
                                // again on every bind.
                                this.iconCache.put(path, drawable);
                            }
                        }
                    } catch (Throwable th) {
                        // Any error is only printed, and the method then returns null.
                        th.printStackTrace();
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * A single child gets the full card. The first child gets the top card and shows the line. The
     * last child gets the bottom card and shows the bottom margin. Any other child gets the middle
     * background.
     */
    public void setItemBackground(RelativeLayout contentLayout, ImageView lastLineView, View bottomMarginView, int childPosition, int childCount) {
        // This check comes first, so a lone child, which is both first and last, gets the full
        // card.
        if (childCount == 1) {
            contentLayout.setBackgroundResource(R.drawable.helper_cardbg_all_selector);
            lastLineView.setVisibility(View.GONE);
            bottomMarginView.setVisibility(View.VISIBLE);
        } else if (childPosition == 0) {
            contentLayout.setBackgroundResource(R.drawable.helper_cardbg_up_selector);
            lastLineView.setVisibility(View.VISIBLE);
            bottomMarginView.setVisibility(View.GONE);
        } else if (childPosition == childCount - 1) {
            contentLayout.setBackgroundResource(R.drawable.helper_cardbg_down_selector);
            lastLineView.setVisibility(View.GONE);
            bottomMarginView.setVisibility(View.VISIBLE);
        } else {
            // Example: with 4 children, positions 1 and 2 reach this branch.
            contentLayout.setBackgroundDrawable(CardBackgroundHelper.getMiddleBackground(this.context));
            lastLineView.setVisibility(View.VISIBLE);
            bottomMarginView.setVisibility(View.GONE);
        }
    }
}
