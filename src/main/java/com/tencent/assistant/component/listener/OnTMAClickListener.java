package com.tencent.assistant.component.listener;

import android.view.View;

/**
 * Base click listener: onClick hands every click to onTMAClick.
 */
public abstract class OnTMAClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onTMAClick(v);
    }

    public abstract void onTMAClick(View v);
}
