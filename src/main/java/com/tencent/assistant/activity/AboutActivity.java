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
 * 关于：图标、名称、版本，进入意见反馈；打开时检查一次新版本（查到新版本时由自更新界面提示）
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
            // 自己的包总能找到
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        findViewById(R.id.about_feedback).setOnClickListener(this);
        checkUpdate(new AboutActivityCallback(this));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, HelperFeedbackActivity.class));
    }

    /** 有网络时发出新版本检查即成功，没有网络时失败 */
    private void checkUpdate(TaskCallback callback) {
        if (!NetworkStatus.isNetworkActive()) {
            callback.onFailure();
            return;
        }
        SelfUpdateManager.getInstance().checkSelfUpdate();
        callback.onSuccess();
    }
}
