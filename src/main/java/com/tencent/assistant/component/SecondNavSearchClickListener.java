/*
 * Starts the app search activity from the title view's context on click. It adds the current page
 * id as "preActivityTagName" when that context is a BaseActivity. The current activity is not
 * finished, and no intent flags are set.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class SecondNavSearchClickListener extends OnTMAClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavSearchClickListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    @Override
    public void onTMAClick(View view) {
        Intent intent = new Intent(this.titleView.context, AppSearchActivity.class);
        if (this.titleView.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.titleView.context).getPageId());
        }
        this.titleView.context.startActivity(intent);
    }
}
