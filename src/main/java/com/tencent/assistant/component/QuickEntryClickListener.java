/*
 * Handles the click on one quick-entrance icon. A click records the click time for the icon's
 * position, stops its animation, and drops the position from the view's animating set. It then
 * jumps through LinkJumper with the action key and a bundle. The bundle holds the action URL and,
 * when the context is a BaseActivity, the page id the user came from. The extra click data reports
 * whether the icon was still animating.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.protocol.jce.ActionUrl;

import java.util.HashMap;
import java.util.Map;

class QuickEntryClickListener extends OnTMAParamClickListener {

    final QuickEntranceView entranceView;
    final int position;
    final ImageView iconView;
    final ActionUrl actionUrl;
    final String actionKey;

    QuickEntryClickListener(QuickEntranceView quickEntranceView, int entryPosition, ImageView imageView, ActionUrl url, String key) {
        this.entranceView = quickEntranceView;
        this.position = entryPosition;
        this.iconView = imageView;
        this.actionUrl = url;
        this.actionKey = key;
    }

    @Override
    public void onTMAClick(View view) {
        // The server time offset is added to the local time, and the result is stored for this
        // entrance position.
        SettingsManager.getInstance().setEntranceClickTime(System.currentTimeMillis() + SettingsManager.getInstance().getServerTimeOffset(), this.position);
        this.iconView.clearAnimation();
        // The position is boxed so that the value is removed rather than the element at that
        // index.
        this.entranceView.animatingEntrances.remove(Integer.valueOf(this.position));
        Bundle bundle = new Bundle();
        if (this.entranceView.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.entranceView.context).getPageId());
        }
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.actionUrl);
        LinkJumper.jump(this.entranceView.context, this.actionKey, bundle);
    }

    @Override
    public Map getExtraData() {
        // "0" while the icon is still animating, "2" otherwise
        String state;
        if (this.iconView.getAnimation() != null) {
            state = "0";
        } else {
            state = "2";
        }
        // For example, position 3 with no running animation gives "2|3".
        String extraData = state + "|" + this.position;
        HashMap hashMap = new HashMap();
        hashMap.put("tma_st_extradata", extraData);
        return hashMap;
    }
}
