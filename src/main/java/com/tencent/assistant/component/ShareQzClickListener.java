/*
 * Handles the cancel and submit buttons of the Qz share view and passes each one to the view's
 * shareListener.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.qrom.tms.appstore.R;

class ShareQzClickListener implements View.OnClickListener {

    final ShareQzView shareQzView;

    ShareQzClickListener(ShareQzView shareQzView) {
        this.shareQzView = shareQzView;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel only notifies the listener. With no listener, the click is dropped.
                if (this.shareQzView.shareListener != null) {
                    this.shareQzView.shareListener.onCancel();
                    return;
                }
                return;
            case R.id.btn_submit:
                // On submit, the text in contentInput is copied into whichever share models are
                // present: customDescription of the app model and summary of the URL model. This
                // happens before onSubmit, so the listener sees the edited text. With no listener,
                // nothing is copied.
                if (this.shareQzView.shareListener != null) {
                    if (this.shareQzView.appShareModel != null) {
                        this.shareQzView.appShareModel.customDescription = this.shareQzView.contentInput.getText().toString();
                    }
                    if (this.shareQzView.urlShareModel != null) {
                        this.shareQzView.urlShareModel.summary = this.shareQzView.contentInput.getText().toString();
                    }
                    this.shareQzView.shareListener.onSubmit();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
