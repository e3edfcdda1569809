/*
 * Opens the target of a tapped hot-category entry through LinkJumper, passing the ActionUrl in a
 * new bundle together with the source string. When the hosting context is a BaseActivity, its page
 * id is also put in the bundle under preActivityTagName.
 */
package com.tencent.assistant.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.protocol.jce.ActionUrl;

class ActionUrlClickListener extends OnTMAClickListener {

    final HotCategoryView categoryView;
    /**
     * Stored with putSerializable, so ActionUrl has to be Serializable.
     */
    final ActionUrl actionUrl;
    final String source;

    ActionUrlClickListener(HotCategoryView categoryView, ActionUrl actionUrl, String source) {
        this.categoryView = categoryView;
        this.actionUrl = actionUrl;
        this.source = source;
    }

    @Override
    public void onTMAClick(View view) {
        Bundle bundle = new Bundle();
        // Any other kind of context gets no page id entry, and the jump still goes ahead.
        if (this.categoryView.context instanceof BaseActivity) {
            bundle.putSerializable("preActivityTagName", ((BaseActivity) this.categoryView.context).getPageId());
        }
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", this.actionUrl);
        LinkJumper.jump(this.categoryView.context, this.source, bundle);
    }
}
