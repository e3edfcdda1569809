/*
 * Adapter for a list of GameInformation entries, each shown with a network icon, a title and a
 * description. setInfos replaces the list and appendInfos adds to its end. getView marks the final
 * row differently and gives each row a fresh click listener holding its item and position.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter {
	public final String prefix = "03_";
	Context context;
	private List infos = new ArrayList();
	private LayoutInflater inflater;

	public InfoListAdapter(Context context2) {
		this.context = context2;
		this.inflater = LayoutInflater.from(context2);
	}
	
	/**
	 * This builds a code from the 1-based position. For example, position 0 gives "03_" followed
	 * by the formatted number 1.
	 */
	String formatItemCode(int position) {
		return "03_" + NumberFormatUtils.formatNumber(position + 1);
	}

	public void setInfos(List list) {
		// Null or empty input keeps the current entries, so setInfos cannot be used to clear the
		// list.
		if (list != null && list.size() > 0) {
			if (!this.infos.isEmpty()) {
				this.infos.clear();
			}
			this.infos.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void appendInfos(List list) {
		if (list != null && list.size() > 0) {
			this.infos.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.infos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		GameInformation info = (GameInformation)this.infos.get(position);
		if (convertView == null) {
			view = inflater.inflate(R.layout.game_info_item, null);
		} else {
			view = convertView;
		}
		if (info != null) {
			TXImageView icon = (TXImageView)view.findViewById(R.id.info_icon);
			icon.updateImageView(info.iconUrl, R.drawable.pic_default_pic, TXImageViewType.NETWORK_IMAGE_ICON);
			TextView text = (TextView)view.findViewById(R.id.info_title);
			text.setText(info.title);
			text = (TextView)view.findViewById(R.id.info_desc);
			text.setText(info.description);
			
			ImageView lastLine = (ImageView)view.findViewById(R.id.last_line);
			// Only the last row shows the closing line and gets 6 dp of bottom padding. Other rows
			// reset both, because a recycled view may have been the last row before.
			if (position == infos.size() - 1) {
				lastLine.setVisibility(View.VISIBLE);
				view.setPadding(0, 0, 0, DensityUtil.dpToPx(6.0f));
			} else {
				lastLine.setVisibility(View.GONE);
				view.setPadding(0, 0, 0, 0);
			}
			// A new listener is made on each bind so that it holds the item now at this position.
			view.setOnClickListener(new InfoItemClickListener(this, info, position));
		}
		return view;
	}

}
