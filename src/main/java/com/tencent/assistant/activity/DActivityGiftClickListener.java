/*
 * Click listener that opens a fixed tmast webview link through LinkJumper, passing an ActionUrl
 * built from null and 1 under the ACTION_URL key of the bundle.
 */
package com.tencent.assistant.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.protocol.jce.ActionUrl;

class DActivityGiftClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityGiftClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", new ActionUrl(null, 1));
        // The embedded page URL and mode travel as query parameters of the tmast URI.
        LinkJumper.jump(this.activity, Uri.parse("tmast://webview?url=http://gift-center.example/test.html&mode=1"), bundle);
    }
}
