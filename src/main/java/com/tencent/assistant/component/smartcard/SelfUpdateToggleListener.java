/*
 * Click handler that switches a self-update card between a collapsed and an expanded view. It
 * flips the visibility of two icon views and two feature-text views together. The current mode is
 * read from the icons' visibility, so the listener keeps no flag of its own. Each click is
 * reported under a fixed slot id.
 */
package com.tencent.assistant.component.smartcard;

import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.component.UpdateNewFeatureTextView;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

import java.util.Map;

class SelfUpdateToggleListener extends OnTMAParamClickListener {

	final SmartCardSelfUpdateItem selfUpdateItem;
	final ImageView collapsedIcon;
	final ImageView expandedIcon;
	final UpdateNewFeatureTextView collapsedText;
	final UpdateNewFeatureTextView expandedText;

	/**
	 * Argument order matters: arrow becomes the collapsed icon, close the expanded icon,
	 * featuresOutline the collapsed text and fullText the expanded text. Passing them in another
	 * order would invert the toggle.
	 */
	SelfUpdateToggleListener(SmartCardSelfUpdateItem smartCardSelfUpdateItem, ImageView arrow, ImageView close, UpdateNewFeatureTextView featuresOutline, UpdateNewFeatureTextView fullText) {
		selfUpdateItem = smartCardSelfUpdateItem;
		collapsedIcon = arrow;
		expandedIcon = close;
		collapsedText = featuresOutline;
		expandedText = fullText;
	}
	
	@Override
	public void onTMAClick(View v) {
		// Any other pairing of the two icons, such as both shown, makes the click do nothing.
		if (collapsedIcon.getVisibility() == View.VISIBLE && expandedIcon.getVisibility() == View.GONE) {
			// Going from collapsed to expanded, the icons and texts change in step, so the visible
			// icon matches the visible text.
			collapsedIcon.setVisibility(View.GONE);
			expandedIcon.setVisibility(View.VISIBLE);
			collapsedText.setVisibility(View.GONE);
			expandedText.setVisibility(View.VISIBLE);
		} else if (collapsedIcon.getVisibility() == View.GONE && expandedIcon.getVisibility() == View.VISIBLE) {
			// Going from expanded back to collapsed mirrors the branch above, restoring the
			// outline text and the arrow icon.
			collapsedIcon.setVisibility(View.VISIBLE);
			expandedIcon.setVisibility(View.GONE);
			collapsedText.setVisibility(View.VISIBLE);
			expandedText.setVisibility(View.GONE);
		}
	}
	
	@Override
	public String getSlotId() {
		// Fixed slot id for statistics, the same for every card regardless of position.
		return "06_001";
	}
	
	@Override
	public Map getExtraData() {
		return super.getExtraData();
	}
}
