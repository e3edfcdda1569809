/*
 * The constructor builds the whole view in code: a vertical layout with a spinner, a message and a
 * button whose clicks go to a PluginInstallClickListener given this dialog; stopLoading later
 * hides only the spinner.
 */
package com.tencent.assistant.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog shown when the mobile QQ login plugin is needed: a spinner with a hint, and a button that installs
 * the plugin.
 */
public class PluginLoadingDialog extends Dialog {

    private final ProgressBar progressBar;

    public PluginLoadingDialog(Context context) {
        super(context);
        setTitle("\u767b\u5f55");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Sixteen density-independent pixels converted to pixels and truncated by the cast, so
        // density 1.5 gives 24 and 2.0 gives 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView message = new TextView(context);
        message.setText("\u6b63\u5728\u52a0\u8f7d\u767b\u5f55\u63d2\u4ef6\u2026");
        layout.addView(message);
        Button installButton = new Button(context);
        installButton.setText("\u5b89\u88c5\u63d2\u4ef6");
        installButton.setOnClickListener(new PluginInstallClickListener(this));
        layout.addView(installButton);
        setContentView(layout);
    }

    /** Stops the spinner. */
    public void stopLoading() {
        // GONE also frees the spinner's space, so the message and button move up; nothing in this
        // class makes it visible again.
        progressBar.setVisibility(View.GONE);
    }
}
