/*
 * Opens the app search screen from the home title bar. The current search box text is passed as
 * the hot word, and for a BaseActivity host its page id is passed too. getExtraData adds the
 * hot-words title followed by a bar and, when not empty, the search text.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.module.HotWordsManager;

import java.util.HashMap;
import java.util.Map;

class SearchClickListener extends OnTMAParamClickListener {

    final HomePageTitleView titleView;

    SearchClickListener(HomePageTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.titleView.context, AppSearchActivity.class);
        if (this.titleView.context instanceof BaseActivity) {
            int tagName = ((BaseActivity) this.titleView.context).getPageId();
            intent.putExtra("preActivityTagName", tagName);
        }
        intent.putExtra("hot_word", this.titleView.searchText.getText().toString());
        this.titleView.context.startActivity(intent);
    }

    @Override
    public Map getExtraData() {
        Map dataMap = new HashMap();
        // The appended bar makes this string non-empty even for an empty title, so this key is
        // always added.
        String prevPageId = HotWordsManager.getInstance().getTitle() + "|";
        if (!TextUtils.isEmpty(prevPageId)) {
            dataMap.put("tma_st_search_pre_id", prevPageId);
        }

        // Read again here rather than reused from onTMAClick, so the value reflects the box's text
        // at the time extra data is requested.
        String searchWord = this.titleView.searchText.getText().toString();
        if (!TextUtils.isEmpty(searchWord)) {
            dataMap.put("tma_st_expatiation", searchWord);
        }

        return dataMap;
    }
}
