package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class CategoryTabClickListener extends OnTMAParamClickListener {
    final CategoryTabActivityBase activity;

    CategoryTabClickListener(CategoryTabActivityBase categoryTabActivityBase) {
        this.activity = categoryTabActivityBase;
    }

    @Override
    public void onTMAClick(View view) {
        this.activity.pageController.setCurrentPage(view.getId() - 136);
    }

    @Override
    public String getSlotId() {
        return this.activity.getTabStatSlot(getClickViewId());
    }
}
