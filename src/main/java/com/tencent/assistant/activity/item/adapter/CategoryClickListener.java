package com.tencent.assistant.activity.item.adapter;

import android.view.View;

import com.tencent.assistant.activity.GameCategoryTabListActivity;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedCategoryDetail;
import com.tencent.qrom.tms.appstore.R;

/**
 * 点一个分类格子：打开这个分类的游戏列表（类型 1，同首页的分类链接），名字作标题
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
