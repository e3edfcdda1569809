/*
 * Opens the in-app browser screen at the captured model's browser URL when the bound view is
 * clicked.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener implements View.OnClickListener {

    final SimpleAppModel model;

    final CompetitiveAdapter adapter;

    BrowserClickListener(CompetitiveAdapter competitiveAdapter, SimpleAppModel simpleAppModel) {
        this.adapter = competitiveAdapter;
        this.model = simpleAppModel;
    }

    public void onClick(View view) {
        // The intent is built and started on the adapter's context. The URL goes along as a string
        // extra under the browser URL key.
        Intent intent = new Intent(this.adapter.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", this.model.browserUrl);
        this.adapter.context.startActivity(intent);
    }
}
