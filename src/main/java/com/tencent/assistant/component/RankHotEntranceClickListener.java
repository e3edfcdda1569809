/*
 * Handles the click on a hot-ranking quick entrance by jumping through LinkJumper with its action
 * key. The bundle carries the action URL and, only when the context is a BaseActivity, that
 * activity's getActivityPageId value under "preActivityTagName". The key and URL are fixed when
 * the listener is built, so each entrance needs its own instance.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.protocol.jce.ActionUrl;

class RankHotEntranceClickListener extends OnTMAClickListener {

    final RankHotListQuickEntranceView listView;
    final ActionUrl actionUrl;
    final String actionKey;

    RankHotEntranceClickListener(RankHotListQuickEntranceView rankHotListQuickEntranceView, ActionUrl url, String key) {
        this.listView = rankHotListQuickEntranceView;
        this.actionUrl = url;
        this.actionKey = key;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        if (this.listView.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.listView.context).getActivityPageId());
        }
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.actionUrl);
        LinkJumper.jump(this.listView.context, this.actionKey, bundle);
    }
}
