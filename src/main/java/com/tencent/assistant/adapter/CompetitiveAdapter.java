package com.tencent.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.smartcard.SmartcardBaseItem;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.AppListItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page "Featured" list: app rows (icon, name, rating, size, download count, state button) and smart card rows
 * (AppListItem.smartCard not null).
 */
public class CompetitiveAdapter extends BaseAdapter {

    /** Prefix of the list rows' stat slots; row n is "03_00n". */
    private static final String SLOT_PREFIX = "03_";
    private static final int TYPE_APP = 0;
    private static final int TYPE_CARD = 1;

    Context context;
    /** The stat scene (the id of the page it is on). */
    int sceneId;
    /** A tag appended to the source slot when opening the detail page. */
    String statTag;
    /** Where the list itself comes from. */
    StatSource statSource;
    private final LayoutInflater inflater;
    private final List<AppListItem> items = new ArrayList<AppListItem>();

    public CompetitiveAdapter(Context context, int sceneId, String statTag, StatSource statSource) {
        this.context = context;
        this.sceneId = sceneId;
        this.statTag = statTag;
        this.statSource = statSource;
        this.inflater = LayoutInflater.from(context);
    }

    /** Replaces the contents with the first page (a list of AppListItem, null for empty). */
    public void setData(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends the next page. */
    public void appendData(List list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).smartCard != null ? TYPE_CARD : TYPE_APP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppListItem item = items.get(position);
        if (item.smartCard != null) {
            // Card row: the generic card view, filled with the content of the card's type.
            SmartcardBaseItem cardView = convertView instanceof SmartcardBaseItem ? (SmartcardBaseItem) convertView
                    : new SmartcardBaseItem(context);
            cardView.setCardModel(item.smartCard);
            return cardView;
        }
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.competitive_app_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (TXImageView) convertView.findViewById(R.id.competitive_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.competitive_item_name);
            holder.rating = (RatingBar) convertView.findViewById(R.id.competitive_item_rating);
            holder.info = (TextView) convertView.findViewById(R.id.competitive_item_info);
            holder.comment = (TextView) convertView.findViewById(R.id.competitive_item_comment);
            holder.button = (AppStateButton) convertView.findViewById(R.id.competitive_item_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindApp(holder, convertView, item.appModel, position);
        return convertView;
    }

    private void bindApp(ViewHolder holder, View row, SimpleAppModel model, int position) {
        holder.icon.updateImageView(model.iconUrl, R.drawable.competitive_icon_default, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        holder.name.setText(TextUtils.isEmpty(model.appName) ? model.cardTitle : model.appName);
        // A row without an app (a link) shows its title and description only.
        boolean isApp = !TextUtils.isEmpty(model.packageName);
        holder.rating.setVisibility(isApp ? View.VISIBLE : View.GONE);
        holder.info.setVisibility(isApp ? View.VISIBLE : View.GONE);
        holder.rating.setRating((float) model.rating);
        holder.info.setText(Formatter.formatFileSize(context, model.fileSize) + "  "
                + context.getString(R.string.competitive_download_count, formatCount(model.downloadCount)));
        // Quality cards get an extra editor's comment, and their button uses the download stats.
        boolean quality = model.cardType == SimpleAppModel.CARD_TYPE.QUALITY;
        String comment = TextUtils.isEmpty(model.editorComment) ? model.cardDescription : model.editorComment;
        if ((quality || !isApp) && !TextUtils.isEmpty(comment)) {
            holder.comment.setText(comment);
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        holder.button.setVisibility(isApp ? View.VISIBLE : View.GONE);
        if (isApp) {
            holder.button.setAppModel(model);
            holder.button.setOnClickListener(quality ? new CompetitiveDownloadListener(this, model, position)
                    : new CompetitiveActionListener(this, model, position));
        }
        // Apps open the detail page; entries without an app open their web page or jump link.
        if (isApp) {
            row.setOnClickListener(new OpenDetailClickListener(this, model, position));
        } else if (!TextUtils.isEmpty(model.browserUrl)) {
            row.setOnClickListener(new BrowserClickListener(this, model));
        } else if (model.actionUrl != null) {
            row.setOnClickListener(new OpenLinkClickListener(this, model, position));
        } else {
            row.setOnClickListener(null);
        }
    }

    /** Download count: from ten thousand on, written as "x.x wan" (ten-thousands); from a million on, as "x wan". */
    private String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String wan = count < 1000000 ? String.format("%.1f", count / 10000.0) : String.valueOf(count / 10000);
        return context.getString(R.string.competitive_count_wan, wan);
    }

    /** The stat slot of row position, e.g. 0 -> "03_001". */
    String getStatTitle(int position) {
        return SLOT_PREFIX + String.format("%03d", position + 1);
    }

    /**
     * The state button was clicked: downloads, pauses, resumes, installs or opens according to the app's current state,
     * then redraws the list.
     */
    static void handleAppButtonClick(CompetitiveAdapter adapter, SimpleAppModel model, int position, View view) {
        AppConst.AppState state = AppStateHelper.getAppState(model);
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        if (info == null) {
            info = DownloadInfo.create(model, new StatInfo(model.packageName, adapter.sceneId,
                    adapter.statSource.getSourceScene(), adapter.getStatTitle(position), adapter.statSource.getExtraId()));
        }
        AppStateButton.act(adapter.context, state, info);
        MainThreadHandler.getHandler().post(new CompetitiveNotifyRunnable(adapter));
    }

    /** The views of one app row. */
    static class ViewHolder {
        TXImageView icon;
        TextView name;
        RatingBar rating;
        TextView info;
        TextView comment;
        AppStateButton button;
    }

    /**
     * Where the list comes from: source scene, source slot (may be "") and extra id, recorded in the stats of the
     * detail page and of downloads.
     */
    public static class StatSource {
        private final long sourceScene;
        private final String slotId;
        private final long extraId;

        public StatSource(long sourceScene, String slotId, long extraId) {
            this.sourceScene = sourceScene;
            this.slotId = slotId;
            this.extraId = extraId;
        }

        public long getSourceScene() {
            return sourceScene;
        }

        public String getSlotId() {
            return slotId;
        }

        public long getExtraId() {
            return extraId;
        }
    }
}
