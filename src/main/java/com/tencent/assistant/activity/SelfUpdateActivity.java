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
 * 自更新界面：半透明底上按新版本是否强制显示强制更新或普通更新的提示；没有新版本时直接关闭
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
        // 点在提示外面不关闭
        root.setOnClickListener(new SelfUpdateClickListener(this));
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    /** 强制更新时返回键不关闭，只能更新或退出 */
    @Override
    public void onBackPressed() {
        if (!forceUpdate) {
            super.onBackPressed();
        }
    }
}
