/*
 * Handles the error page button according to errorType. Type 3 opens the system settings screen.
 * Type 4 launches MainActivity and then, like every type other than 3, calls the page's
 * actionListener if one is set.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.qrom.tms.appstore.R;

class ErrorPageClickListener implements View.OnClickListener {

    final NormalErrorPage page;

    ErrorPageClickListener(NormalErrorPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (3 == this.page.errorType) {
            Intent intent = new Intent("android.settings.SETTINGS");
            // First checks that some activity can resolve the intent. If none can, a short toast
            // is shown instead of starting it.
            if (LinkJumper.canHandle(this.page.getContext(), intent)) {
                this.page.getContext().startActivity(intent);
            } else {
                Toast.makeText(this.page.getContext(), R.string.dialog_not_found_activity, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (4 == this.page.errorType) {
                this.page.context.startActivity(new Intent(this.page.context, MainActivity.class));
            }
            if (this.page.actionListener != null) {
                this.page.actionListener.onClick(v);
            }
        }
    }
}
