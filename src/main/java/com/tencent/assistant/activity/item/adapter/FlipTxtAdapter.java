/*
 * Adapter that shows each list item as a single-line, end-ellipsized text row. Items are cast to
 * FlipTxtItem, and only their text field is shown.
 */
package com.tencent.assistant.activity.item.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

public class FlipTxtAdapter extends BaseAdapter {
	List items;
	private Context context;

    /**
     * This is applied only when a new TextView is created, so changing it later does not restyle
     * rows that are being recycled.
     */
    public int textSize;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtView;
		if (convertView == null) {
			// The context comes from the parent here rather than from the adapter's own state.
			context = parent.getContext();
			txtView = new TextView(context);
			LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        params.leftMargin= DensityUtil.dip2px(context, 5.0f);
			txtView.setLayoutParams(params);
			txtView.setTextSize(this.textSize);
			txtView.setPadding(DensityUtil.dip2px(context, 5.0f), 0, 0, 0);
			txtView.setTextColor(context.getResources().getColor(R.color.apk_desc));
			txtView.setSingleLine(true);
			txtView.setEllipsize(TextUtils.TruncateAt.END);
			txtView.setBackgroundColor(context.getResources().getColor(R.color.white));
			txtView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			// Recycled views are reused as they are and keep the size, padding and colors set when
			// they were first built.
			txtView = (TextView) convertView;
		}
		FlipTxtItem item = (FlipTxtItem)items.get(position);
		// A null item leaves whatever text the recycled view showed before.
		if (item != null) {
			txtView.setText(item.text);
		}
		return txtView;
	}

}
