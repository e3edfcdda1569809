package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.tencent.assistant.module.ReportAppEngine;
import com.tencent.qrom.tms.appstore.R;

/**
 * 举报一个应用（Intent 带 appId、apkId）：勾选原因（各框的 selected 状态即是否勾上）、填写说明，提交后发给服务器并关闭
 */
public class ReportActivity extends BaseActivity {

    long appId;
    long apkId;
    final ReportAppEngine reportEngine = new ReportAppEngine();
    ScrollView scrollView;
    EditText contentEdit;
    View submitButton;
    View installCheck;
    View versionCheck;
    View rightCheck;
    View downloadCheck;
    View feeCheck;
    View pluginCheck;
    View virusCheck;
    View privateCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        appId = getIntent().getLongExtra("appId", 0);
        apkId = getIntent().getLongExtra("apkId", 0);
        scrollView = (ScrollView) findViewById(R.id.report_scroll);
        contentEdit = (EditText) findViewById(R.id.report_content);
        submitButton = findViewById(R.id.submit);
        installCheck = findViewById(R.id.checkbox_install);
        versionCheck = findViewById(R.id.checkbox_version);
        rightCheck = findViewById(R.id.checkbox_right);
        downloadCheck = findViewById(R.id.checkbox_downlaod);
        feeCheck = findViewById(R.id.checkbox_fee);
        pluginCheck = findViewById(R.id.checkbox_plugin);
        virusCheck = findViewById(R.id.checkbox_virus);
        privateCheck = findViewById(R.id.checkbox_private);
        ReportClickListener listener = new ReportClickListener(this);
        submitButton.setOnClickListener(listener);
        for (View check : getChecks()) {
            check.setOnClickListener(listener);
        }
        contentEdit.addTextChangedListener(new ReportTextWatcher(this));
        // 输入法弹出、表单变矮时滚到底，让说明框和提交按钮露出来
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ReportLayoutListener(this));
        updateSubmitState();
    }

    /** 各原因框，顺序即上报的标志位顺序 */
    private View[] getChecks() {
        return new View[] {installCheck, versionCheck, rightCheck, downloadCheck, feeCheck, pluginCheck, virusCheck, privateCheck};
    }

    /** 每个原因一个字节，勾上为1：无法安装、版本、权限、无法下载、扣费、插件、病毒、隐私 */
    byte[] getReportFlags() {
        View[] checks = getChecks();
        byte[] flags = new byte[checks.length];
        for (int i = 0; i < checks.length; i++) {
            flags[i] = (byte) (checks[i].isSelected() ? 1 : 0);
        }
        return flags;
    }

    /** 勾了原因或写了说明 */
    boolean hasReportContent() {
        for (View check : getChecks()) {
            if (check.isSelected()) {
                return true;
            }
        }
        return contentEdit.getText().toString().trim().length() > 0;
    }

    /** 勾了安装、下载或四个内容原因之一时才能提交；版本和权限只随其他原因一起报 */
    void updateSubmitState() {
        submitButton.setEnabled(installCheck.isSelected() || downloadCheck.isSelected() || feeCheck.isSelected()
                || pluginCheck.isSelected() || virusCheck.isSelected() || privateCheck.isSelected());
    }
}
