/*
 * Task callback tied to an AboutActivity; both its success and failure handlers do nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.TaskCallback;

class AboutActivityCallback extends TaskCallback {
    final AboutActivity activity;

    AboutActivityCallback(AboutActivity owner) {
        activity = owner;
    }

    public void onFailure() {
    }

    public void onSuccess() {
    }
}
