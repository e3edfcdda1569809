/*
 * Opens the app detail screen for a tapped app. The app model is read from the clicked view's tag,
 * so each clickable view must carry a SimpleAppModel tag. The model goes into the intent as
 * "simpleModeInfo", along with the current page id when the context is a BaseActivity.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.SimpleAppModel;

class SearchAppClickListener implements View.OnClickListener {

    final SearchHotWordsAndAppsView searchView;

    SearchAppClickListener(SearchHotWordsAndAppsView searchHotWordsAndAppsView) {
        this.searchView = searchHotWordsAndAppsView;
    }

    @Override
    public void onClick(View view) {
        SimpleAppModel simpleAppModel = (SimpleAppModel) view.getTag();
        Intent intent = new Intent(this.searchView.context, AppDetailActivity.class);
        if (this.searchView.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.searchView.context).getPageId());
        }
        intent.putExtra("simpleModeInfo", simpleAppModel);
        this.searchView.context.startActivity(intent);
    }
}
