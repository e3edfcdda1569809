package com.tencent.assistant.activity.item.adapter;

import android.view.View;

import com.tencent.assistant.activity.GameCategoryTabListActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedCategoryDetail;
import com.tencent.qrom.tms.appstore.R;

/**
 * Tapping a category cell opens its game list (type 1, like the home page category links), titled with its name.
 */
class CategoryClickListener implements View.OnClickListener {
    final GameCategoryAdapter adapter;

    CategoryClickListener(GameCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MixedCategoryDetail detail = (MixedCategoryDetail) v.getTag(R.id.category_data);
        GameCategoryTabListActivity.start(adapter.context, 1, detail.category.id, detail.category.name);
    }
}
