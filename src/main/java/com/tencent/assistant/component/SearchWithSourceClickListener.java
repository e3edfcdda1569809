/*
 * Opens the app search screen with the search box text under the KEYWORD extra and a fixed
 * source-scene value. getActionId always returns 1231. Extra data carries the hot-words title
 * followed by a bar and any non-empty search text.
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

class SearchWithSourceClickListener extends OnTMAParamClickListener {

    final HomePageTitleView titleView;

    SearchWithSourceClickListener(HomePageTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.titleView.context, AppSearchActivity.class);
        if (this.titleView.context instanceof BaseActivity) {
            int tagName = ((BaseActivity) this.titleView.context).getPageId();
            // Only a BaseActivity host adds its page id; with any other context, the search opens
            // without it.
            intent.putExtra("preActivityTagName", tagName);
        }
        intent.putExtra("com.tencent.assistant.KEYWORD", this.titleView.searchText.getText().toString());
        // The same fixed scene number is sent on every launch from this listener.
        intent.putExtra("com.tencent.assistant.SOURCESCENE", 200705);
        this.titleView.context.startActivity(intent);
    }

    @Override
    public int getActionId() {
        return 1231;
    }

    @Override
    public Map getExtraData() {
        Map dataMap = new HashMap();
        // As with the title's plain search listener, the appended bar means this key is always
        // present.
        String prevPageId = HotWordsManager.getInstance().getTitle() + "|";
        if (!TextUtils.isEmpty(prevPageId)) {
            dataMap.put("tma_st_search_pre_id", prevPageId);
        }

        String searchWord = this.titleView.searchText.getText().toString();
        if (!TextUtils.isEmpty(searchWord)) {
            dataMap.put("tma_st_expatiation", searchWord);
        }

        return dataMap;
    }
}
