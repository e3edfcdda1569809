/*
 * A small rank-change badge of an icon and a number, kept hidden until updateOrder first runs.
 * updateOrder picks up, down, unchanged or new from the sign of the rank difference and one
 * sentinel value. It shows the absolute difference only for up and down, each in its own colour.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

public class OrderDiffView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater = null;

	private LinearLayout parentLayout = null;
	private ImageView orderImage = null;
	private TextView orderText = null;

	public OrderDiffView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OrderDiffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.order_diff_layout, this);
		parentLayout = (LinearLayout) layout.findViewById(R.id.layout_parent);
		orderImage = (ImageView) layout.findViewById(R.id.image_order);
		orderText = (TextView) layout.findViewById(R.id.text_order);
		// Hidden at start so no badge shows before data arrives.
		parentLayout.setVisibility(View.GONE);
	}

	public void updateOrder(int subOrder, int orderDiff) {
		parentLayout.setVisibility(View.VISIBLE);
		// A negative difference is a drop, but when subOrder is no larger than the drop it shows
		// as unchanged. subOrder 3 with diff -5 gives the constant icon and blank text. subOrder 8
		// with diff -5 shows the down icon and "5".
		if (orderDiff < 0) {
			if (subOrder <= Math.abs(orderDiff)) {
				orderImage.setImageResource(R.drawable.order_constant);
				orderText.setText("");
			} else {
				orderImage.setImageResource(R.drawable.order_down);
				orderText.setText(String.valueOf(Math.abs(orderDiff)));
				orderText.setTextColor(context.getResources().getColor(R.color.app_item_order_diff_color_down));
			}
		} else if (orderDiff == 0) {
			orderImage.setImageResource(R.drawable.order_constant);
			orderText.setText("");
		} else if (orderDiff == 10000) {
			orderImage.setImageResource(R.drawable.order_new);
			orderText.setText("");
		} else {
			orderImage.setImageResource(R.drawable.order_up);
			orderText.setText(String.valueOf(Math.abs(orderDiff)));
			orderText.setTextColor(context.getResources().getColor(R.color.app_item_order_diff_color_up));
		}	
	}

}
