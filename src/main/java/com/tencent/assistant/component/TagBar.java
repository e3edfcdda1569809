/*
 * Shows TagGroups as a horizontally scrolling row of centered TextViews held in one LinearLayout.
 * setTags rebuilds the row and stores each TagGroup as its view's tag. selectTag then recolors
 * every view by comparing that stored group's id, so it only affects tags set by the latest
 * setTags.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * A horizontally scrollable row of tags; each tag view's tag is its TagGroup, and the selected tag is highlighted.
 */
public class TagBar extends HorizontalScrollView {

    private final LinearLayout row;

    public TagBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        // A wrap-content width lets the row grow wider than the scroll view, which is what makes
        // it scroll.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tags with these; clicks go to listener. */
    public void setTags(List<TagGroup> tags, View.OnClickListener listener) {
        // Clearing first makes repeated calls replace the tags rather than append; an empty list
        // leaves an empty row.
        row.removeAllViews();
        // Converts 12dp to pixels for the left and right padding, for example 24px at density 2.
        int padding = DensityUtil.dip2px(getContext(), 12);
        for (TagGroup tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.tagName);
            view.setTag(tag);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(listener);
            row.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Highlights this tag. */
    public void selectTag(long tagId) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Every child must carry a TagGroup tag, as views from setTags do. If no tag matches
            // tagId, all get the normal color.
            boolean selected = ((TagGroup) row.getChildAt(i).getTag()).getTagId() == tagId;
            ((TextView) row.getChildAt(i)).setTextColor(getResources().getColor(
                    selected ? R.color.tabs_text_selected : R.color.tabs_text_normal));
        }
    }
}
