/*
 * Text watcher bound to the report activity. Its three callbacks are all empty, so edits to the
 * watched text trigger no action.
 */
package com.tencent.assistant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ReportTextWatcher implements TextWatcher {
    final ReportActivity activity;
    ReportTextWatcher(ReportActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
