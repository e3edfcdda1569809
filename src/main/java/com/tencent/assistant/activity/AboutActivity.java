package com.tencent.assistant.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.TaskCallback;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.net.NetworkStatus;
import com.tencent.qrom.tms.appstore.R;

/**
 * About: icon, name, version and the way into feedback; checks once for a new version when opened (a new version that
 * is found is announced by the self-update screen).
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package can always be found.
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        findViewById(R.id.about_feedback).setOnClickListener(this);
        checkUpdate(new AboutActivityCallback(this));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, HelperFeedbackActivity.class));
    }

    /** Succeeds once a new-version check is sent while there is a network; fails without a network. */
    private void checkUpdate(TaskCallback callback) {
        if (!NetworkStatus.isNetworkActive()) {
            callback.onFailure();
            return;
        }
        SelfUpdateManager.getInstance().checkSelfUpdate();
        callback.onSuccess();
    }
}
