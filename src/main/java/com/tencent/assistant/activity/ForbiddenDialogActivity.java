package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qrom.tms.appstore.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The forbidden-use dialog: shown when the server refuses this app (HTTP 403); "Exit" quits the whole app, taps on the
 * message are absorbed, and Back closes the dialog
 */
public class ForbiddenDialogActivity extends Activity {

    /** Set by the first refused request until this dialog closes; later refusals show no second one */
    public static final AtomicBoolean open = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forbidden_dialog);
        findViewById(R.id.forbidden_exit).setOnClickListener(new ForbiddenDialogClickListener(this));
        findViewById(R.id.forbidden_message).setOnClickListener(new ForbiddenDialogNoOpClickListener(this));
    }

    @Override
    protected void onDestroy() {
        open.set(false);
        super.onDestroy();
    }
}
