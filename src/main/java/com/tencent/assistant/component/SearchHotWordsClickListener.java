/*
 * Any click on a view that uses this listener asks the search view to refresh its hot words. The
 * clicked view itself is not inspected.
 */
package com.tencent.assistant.component;

import android.view.View;

class SearchHotWordsClickListener implements View.OnClickListener {

    final SearchHotWordsAndAppsView searchView;

    SearchHotWordsClickListener(SearchHotWordsAndAppsView searchHotWordsAndAppsView) {
        this.searchView = searchHotWordsAndAppsView;
    }

    @Override
    public void onClick(View view) {
        this.searchView.refreshHotWords();
    }
}
