/*
 * Feeds an expandable list with two fixed groups of download records read from DownloadManager.
 * refreshData sorts every record with DownloadStateComparator and splits them by computed state
 * into the downloading and downloaded lists. The constructor and updateCreatingStatus call it, but
 * no method here calls notifyDataSetChanged, so the list redraws only when the caller notifies.
 * While a task is being created or creating failed, the downloading group gains an extra first row
 * drawn by getCreatingView, and record lookups in that group shift by one. In edit mode each row's
 * state button is hidden and a delete button, tagged with the record's download ticket, sends its
 * clicks to onClick.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Download manager list: two groups, "Downloading" (possibly led by a row for a task being created) and "Downloaded",
 * newest first within a group. Rows show name, version, progress, size, status and state button; in edit mode the state
 * button becomes a delete button.
 */
public class DownloadInfoMultiAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /** State of creating a new download task (another place asked to download an app): none, creating, failed. */
    public enum CreatingTaskStatusEnum {
        /**
         * NONE means no extra row; CREATING and FAIL both show it.
         */
        NONE, CREATING, FAIL
    }

    /**
     * Group positions are fixed, since getGroupCount always returns 2.
     */
    public static final int GROUP_DOWNLOADING = 0;
    public static final int GROUP_DOWNLOADED = 1;
    /** Child row types: download record, new task. */
    public static final int CHILD_TYPE_DOWNLOAD = 0;
    /**
     * Returned by getChildType; with two types declared, the list only hands a recycled view back
     * for a row of the same type.
     */
    public static final int CHILD_TYPE_CREATING = 1;

    final Context context;
    private final LayoutInflater inflater;
    /** Click on the "Retry" button when creating failed. */
    private final View.OnClickListener retryListener;
    /**
     * Both lists are rebuilt by refreshData; getGroup returns them directly, not copies.
     */
    private final List<DownloadInfo> downloading = new ArrayList<DownloadInfo>();
    private final List<DownloadInfo> downloaded = new ArrayList<DownloadInfo>();
    /**
     * Starts at NONE, so a new adapter has no creating row.
     */
    private CreatingTaskStatusEnum creatingStatus = CreatingTaskStatusEnum.NONE;
    private String creatingName;
    /**
     * Read on every child bind, so a change shows on the next redraw.
     */
    private boolean editMode;

    public DownloadInfoMultiAdapter(Context context, View.OnClickListener retryListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.retryListener = retryListener;
        // Loads the records at once so the adapter has data before its first use.
        refreshData();
    }

    /**
     * Rereads the download manager's records (the user's, without background pre-downloads) into the two groups; those
     * downloaded, installed, or being installed or uninstalled count as "Downloaded".
     */
    public void refreshData() {
        // The NORMAL UI type selects the records shown here.
        List<DownloadInfo> all = DownloadManager.getInstance().getDownloadInfos(SimpleDownloadInfo.UIType.NORMAL);
        // Sorting happens before the split, so each group keeps the comparator's relative order.
        Collections.sort(all, new DownloadStateComparator());
        downloading.clear();
        downloaded.clear();
        for (DownloadInfo info : all) {
            // Same call and flags as in getChildView, so a row's status text is computed the same
            // way as its group.
            AppConst.AppState state = AppStateHelper.computeDownloadState(info, true, true);
            // Only these four states go to Downloaded; any other, e.g. PAUSED, FAIL or QUEUING,
            // stays in Downloading.
            if (state == AppConst.AppState.DOWNLOADED || state == AppConst.AppState.INSTALLED
                    || state == AppConst.AppState.INSTALLING || state == AppConst.AppState.UNINSTALLING) {
                downloaded.add(info);
            } else {
                downloading.add(info);
            }
        }
    }

    /** Changes the new-task state and rereads the records (once the task is created there is one more record). */
    public void updateCreatingStatus(CreatingTaskStatusEnum status) {
        // The status is stored first; the reread does not notify, so the caller must redraw.
        creatingStatus = status;
        refreshData();
    }

    public CreatingTaskStatusEnum getCreatingStatus() {
        return creatingStatus;
    }

    /** App name shown on the new-task row. */
    public void setCreatingName(String name) {
        creatingName = name;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * True for both CREATING and FAIL.
     */
    private boolean hasCreatingRow() {
        return creatingStatus != CreatingTaskStatusEnum.NONE;
    }

    /** Group title, with the number of entries. */
    public String getGroupTitle(int groupPosition) {
        if (groupPosition == GROUP_DOWNLOADING) {
            // The count is the number of records and excludes the creating row.
            return context.getString(R.string.download_group_downloading, downloading.size());
        }
        return context.getString(R.string.download_group_downloaded, downloaded.size());
    }

    /** No records and no task being created. */
    @Override
    public boolean isEmpty() {
        // The creating row keeps the adapter non-empty, so the list's empty view is not shown
        // while a task is being created.
        return downloading.isEmpty() && downloaded.isEmpty() && !hasCreatingRow();
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == GROUP_DOWNLOADING) {
            // E.g. 3 records while CREATING gives 4 children.
            return downloading.size() + (hasCreatingRow() ? 1 : 0);
        }
        return downloaded.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == GROUP_DOWNLOADING ? downloading : downloaded;
    }

    /** The download record of this row; null for the new-task row and out-of-range positions. */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<DownloadInfo> list = groupPosition == GROUP_DOWNLOADING ? downloading : downloaded;
        // The creating row takes child 0, so records start at child 1: child 1 reads
        // downloading.get(0) and child 0 gives -1, hence null.
        int index = groupPosition == GROUP_DOWNLOADING && hasCreatingRow() ? childPosition - 1 : childPosition;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions; they shift when refreshData reorders or the creating row appears,
        // matching hasStableIds false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Only child 0 of the Downloading group, and only while the creating row exists.
        if (groupPosition == GROUP_DOWNLOADING && hasCreatingRow() && childPosition == 0) {
            return CHILD_TYPE_CREATING;
        }
        return CHILD_TYPE_DOWNLOAD;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The inflated root is cast to TextView, so download_group_item's root view must be a
        // TextView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_group_item, parent, false);
        }
        ((TextView) convertView).setText(getGroupTitle(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Checked first because getChild returns null for this row, and the binding below would
        // then fail on info.downloadTicket.
        if (getChildType(groupPosition, childPosition) == CHILD_TYPE_CREATING) {
            return getCreatingView(convertView, parent);
        }
        ItemViewHolderPair pair;
        // Holders are wrapped in a ViewHolderTag; creating-row views never reach this branch
        // because getChildType keeps the two types apart.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_app_item, parent, false);
            pair = new ItemViewHolderPair();
            pair.itemHolder = new AppItemViewHolder();
            pair.itemHolder.rootView = convertView;
            pair.itemHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.download_item_content);
            pair.itemHolder.appIcon = (TXImageView) convertView.findViewById(R.id.download_item_icon);
            pair.itemHolder.stateButton = (AppStateButton) convertView.findViewById(R.id.download_item_button);
            pair.itemHolder.nameText = (TextView) convertView.findViewById(R.id.download_item_name);
            pair.itemHolder.versionText = (TextView) convertView.findViewById(R.id.download_item_version);
            pair.itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
            pair.itemHolder.sizeText = (TextView) convertView.findViewById(R.id.download_item_size);
            pair.itemHolder.statusText = (TextView) convertView.findViewById(R.id.download_item_status);
            pair.secondaryHolder = new SecondaryViewHolder();
            pair.secondaryHolder.deleteButton = (Button) convertView.findViewById(R.id.download_item_delete);
            // The adapter listens to every delete button and finds the record from the button's
            // tag, which is set on each bind.
            pair.secondaryHolder.deleteButton.setOnClickListener(this);
            convertView.setTag(new ViewHolderTag(pair));
        } else {
            pair = ((ViewHolderTag) convertView.getTag()).holder;
        }
        DownloadInfo info = (DownloadInfo) getChild(groupPosition, childPosition);
        AppItemViewHolder holder = pair.itemHolder;
        // Used to find this record when the row is tapped.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        // Stored with the positions so a tap can be mapped back to this record.
        holder.key = info.downloadTicket;
        holder.appIcon.updateImageView(info.iconUrl, R.drawable.download_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.nameText.setText(info.appName);
        // Shows "v" plus the version name, or nothing when there is no name.
        holder.versionText.setText(TextUtils.isEmpty(info.versionName) ? "" : "v" + info.versionName);
        AppConst.AppState state = AppStateHelper.computeDownloadState(info, true, true);
        // Until the server is reached (e.g. a paused record read back after restart), the total is the app's package size.
        long total = info.totalSize > 0 ? info.totalSize : info.fileSize;
        // Percent is clamped to 100 and is 0 when the total is unknown; e.g. 30 MB downloaded of
        // 120 MB gives 25.
        int progress = total > 0 ? (int) Math.min(100, info.downloadedSize * 100 / total) : 0;
        // The bar shows only in Downloading; progress is still set so a recycled row holds the
        // current value.
        holder.progressBar.setVisibility(groupPosition == GROUP_DOWNLOADING ? View.VISIBLE : View.GONE);
        holder.progressBar.setProgress(progress);
        // Downloading rows show downloaded and total size through a template; Downloaded rows show
        // the total only.
        if (groupPosition == GROUP_DOWNLOADING) {
            holder.sizeText.setText(context.getString(R.string.download_size,
                    Formatter.formatFileSize(context, info.downloadedSize), Formatter.formatFileSize(context, total)));
        } else {
            holder.sizeText.setText(Formatter.formatFileSize(context, total));
        }
        // progress is used only by the DOWNLOADING text.
        holder.statusText.setText(getStatusText(state, progress));
        // FAIL uses the failure color; every other state uses the secondary text color.
        holder.statusText.setTextColor(context.getResources().getColor(state == AppConst.AppState.FAIL
                ? R.color.download_fail_text : R.color.download_text_secondary));
        // The state button is driven by a model built from the download record.
        holder.stateButton.setAppModel(AppStateHelper.fromDownloadInfo(info));
        // Edit mode swaps the state button for the delete button, one visible at a time.
        holder.stateButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        pair.secondaryHolder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The tag is reset on each bind, so a recycled row deletes the record it currently shows.
        pair.secondaryHolder.deleteButton.setTag(info.downloadTicket);
        return convertView;
    }

    private View getCreatingView(View convertView, ViewGroup parent) {
        DownloadInfoViewHolder holder;
        // Views are looked up once, and the retry listener is attached only at inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_creating_item, parent, false);
            holder = new DownloadInfoViewHolder(this);
            holder.itemView = convertView;
            holder.titleView = (TextView) convertView.findViewById(R.id.download_creating_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.download_creating_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.download_creating_retry);
            holder.actionButton.setOnClickListener(retryListener);
            convertView.setTag(holder);
        } else {
            holder = (DownloadInfoViewHolder) convertView.getTag();
        }
        // CREATING and FAIL share this row; only FAIL shows the failure title and the retry
        // button.
        boolean fail = creatingStatus == CreatingTaskStatusEnum.FAIL;
        holder.titleView.setText(fail ? R.string.download_create_fail : R.string.download_creating);
        holder.subtitleView.setText(creatingName);
        holder.actionButton.setVisibility(fail ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** Status text at the bottom right of the row. */
    private String getStatusText(AppConst.AppState state, int progress) {
        // Any state not listed falls through to the waiting text.
        switch (state) {
            case QUEUING:
                return context.getString(R.string.download_status_queuing);
            case DOWNLOADING:
                return context.getString(R.string.download_status_downloading, progress);
            case PAUSED:
                return context.getString(R.string.download_status_paused);
            case FAIL:
                return context.getString(R.string.download_status_fail);
            case DOWNLOADED:
                return context.getString(R.string.download_status_downloaded);
            case INSTALLING:
                return context.getString(R.string.download_status_installing);
            case UNINSTALLING:
                return context.getString(R.string.download_status_uninstalling);
            case INSTALLED:
                return context.getString(R.string.download_status_installed);
            default:
                return context.getString(R.string.download_status_waiting);
        }
    }

    /** Delete button of a row in edit mode: deletes the record and the file. */
    @Override
    public void onClick(View v) {
        // The tag holds the ticket set in getChildView; the lists are not reread here, so the row
        // stays until the caller refreshes.
        DownloadActions.deleteDownload((String) v.getTag());
    }
}
