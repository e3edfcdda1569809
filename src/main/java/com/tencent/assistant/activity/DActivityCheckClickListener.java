/*
 * Click listener that runs a check on a new CheckEngine for each click; the activity reference is
 * not read.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.CheckEngine;

class DActivityCheckClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityCheckClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        new CheckEngine().check();
    }
}
