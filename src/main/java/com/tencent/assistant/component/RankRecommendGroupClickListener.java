/*
 * Returns true for every group click, so the expandable list treats the click as handled and
 * tapping a group does not expand or collapse it.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.ExpandableListView;

class RankRecommendGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final RankRecommendListView listView;

    RankRecommendGroupClickListener(RankRecommendListView rankRecommendListView) {
        this.listView = rankRecommendListView;
    }

    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        return true;
    }
}
