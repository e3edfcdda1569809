package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.assistant.component.SelfForceUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * Self-update screen: on a translucent background, shows the forced or the normal update prompt, by whether the new
 * version is forced; closes at once when there is no new version.
 */
public class SelfUpdateActivity extends BaseActivity {

    private boolean forceUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelfUpdateManager.SelfUpdateInfo info = SelfUpdateManager.getInstance().getSelfUpdateInfo();
        if (info == null) {
            finish();
            return;
        }
        forceUpdate = info.forceUpdate;
        View view = forceUpdate ? new SelfForceUpdateView(this) : new SelfNormalUpdateView(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(R.color.self_update_dim);
        // A tap outside the prompt does not close it.
        root.setOnClickListener(new SelfUpdateClickListener(this));
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    /** During a forced update the back key does not close the screen; the user can only update or quit. */
    @Override
    public void onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }
}
