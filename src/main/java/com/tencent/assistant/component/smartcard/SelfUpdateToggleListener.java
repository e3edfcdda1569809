package com.tencent.assistant.component.smartcard;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

/**
 * Click handler that switches a card between its outline state (arrow and outline text shown) and
 * its expanded state (close icon and full text shown). The click is reported under slot "06_001".
 */
class SelfUpdateToggleListener extends OnTMAParamClickListener {

	final SmartCardSelfUpdateItem selfUpdateItem;
	final ImageView collapsedIcon;
	final ImageView expandedIcon;
	final UpdateNewFeatureTextView collapsedText;
	final UpdateNewFeatureTextView expandedText;

	SelfUpdateToggleListener(SmartCardSelfUpdateItem smartCardSelfUpdateItem, ImageView arrow, ImageView close, UpdateNewFeatureTextView featuresOutline, UpdateNewFeatureTextView fullText) {
		selfUpdateItem = smartCardSelfUpdateItem;
		collapsedIcon = arrow;
		expandedIcon = close;
		collapsedText = featuresOutline;
		expandedText = fullText;
	}
	
	@Override
	public void onTMAClick(View v) {
		// 0 is View.VISIBLE and 8 is View.GONE. Any other pairing of the two icons, such as both
		// shown, makes the click do nothing.
		if (collapsedIcon.getVisibility() == 0 && expandedIcon.getVisibility() == 8) {
			collapsedIcon.setVisibility(8);
			expandedIcon.setVisibility(0);
			collapsedText.setVisibility(8);
			expandedText.setVisibility(0);
		} else if (collapsedIcon.getVisibility() == 8 && expandedIcon.getVisibility() == 0) {
			collapsedIcon.setVisibility(0);
			expandedIcon.setVisibility(8);
			collapsedText.setVisibility(0);
			expandedText.setVisibility(8);
		}
	}
	
	@Override
	public String getSlotId() {
		return "06_001";
	}
	
	@Override
	public Map getExtraData() {
		return super.getExtraData();
	}
}
