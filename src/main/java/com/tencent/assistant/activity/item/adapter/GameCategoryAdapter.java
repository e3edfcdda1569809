/*
 * Adapter that lays out game categories two to a row. setCategories replaces the stored
 * MixedCategoryDetail list, and getCount turns its size into a row count. getView fills the left
 * and right halves of row r from flat positions 2r and 2r+1, and tags each half with its category
 * and an id.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedCategoryDetail;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryAdapter extends BaseAdapter {
	Context context;
	List items = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * One listener instance is shared by all rows, so the category_data tag and the id set in
	 * getView are the only per-item data on the clicked view.
	 */
	private View.OnClickListener itemClickListener = new CategoryClickListener(this);
	public GameCategoryAdapter(Context context2) {
		this.context = context2;
		this.inflater = LayoutInflater.from(context2);
	}

	public void setCategories(List categories) {
		// A null list leaves the current categories in place, while an empty list clears them.
		if (categories != null) {
			this.items.clear();
			this.items.addAll(categories);
			notifyDataSetChanged();
		}
	}

	// Each row shows two categories side by side
	@Override
	public int getCount() {
		// The count rounds up. For example, 5 categories give 2 + 1 = 3 rows, the last with only a
		// left half, and 4 categories give 2 rows.
		return this.items.size() / 2 + this.items.size() % 2;
	}

	@Override
	public Object getItem(int position) {
		if (position < this.items.size()) {
			return this.items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		View view;
		// A recycled view without the holder tag is discarded and a fresh layout is inflated, so
		// holder stays null and is built below.
		if (convertView == null || convertView.getTag(R.id.category_view_horder) == null) {
			view = inflater.inflate(R.layout.category_game_item, null);
		} else {
			holder = (CategoryViewHolder)convertView.getTag(R.id.category_view_horder);
			view = convertView;
		}
		if (holder == null) {
			holder = new CategoryViewHolder();
			holder.leftItem = (ViewGroup)view.findViewById(R.id.item_l);
			holder.leftIcon = (ImageView)view.findViewById(R.id.category_icon_img_l);
			holder.leftName = (TextView)view.findViewById(R.id.category_name_txt_l);
			holder.leftDesc = (TextView) view.findViewById(R.id.category_dsp_txt_l);
			holder.rightItem = (ViewGroup)view.findViewById(R.id.item_r);
			holder.rightIcon = (ImageView)view.findViewById(R.id.category_icon_img_r);
			holder.rightName = (TextView) view.findViewById(R.id.category_name_txt_r);
			holder.rightDesc = (TextView) view.findViewById(R.id.category_dsp_txt_r);
			view.setTag(R.id.category_view_horder, holder);
		}
		int leftIndex = position * 2;
		int rightIndex = leftIndex + 1;
		MixedCategoryDetail leftCategory = (MixedCategoryDetail)this.items.get(leftIndex);
		holder.leftItem.setTag(R.id.category_data, leftCategory);
		// Ids are 1-based positions in the flat list. For example, row 2 gives ids 5 and 6.
		holder.leftItem.setId(leftIndex + 1);
		holder.leftItem.setOnClickListener(this.itemClickListener);
		holder.leftName.setText(leftCategory.category.name);
		holder.leftDesc.setText(leftCategory.category.description);
		if (this.items.size() > rightIndex) {
			holder.rightItem.setVisibility(View.VISIBLE);
			MixedCategoryDetail rightCategory = (MixedCategoryDetail)this.items.get(rightIndex);
			holder.rightName.setText(rightCategory.category.name);
			holder.rightDesc.setText(rightCategory.category.description);
			holder.rightItem.setTag(R.id.category_data, rightCategory);
			holder.rightItem.setId(rightIndex + 1);
			holder.rightItem.setOnClickListener(this.itemClickListener);
		} else {
			// INVISIBLE rather than GONE keeps the empty half's space in the layout.
			holder.rightItem.setVisibility(View.INVISIBLE);
		}
		return view;
	}

}
