package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.tencent.assistant.module.ReportAppEngine;
import com.tencent.qrom.tms.appstore.R;

/**
 * Reports an app (the Intent carries appId and apkId): check reasons (each box's selected state is whether it is
 * checked) and write a description; on submit it is sent to the server and the page closes.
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
        // When the input method pops up and the form gets shorter, scroll to the bottom so the description box and the
        // submit button show.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ReportLayoutListener(this));
        updateSubmitState();
    }

    /** The reason boxes, in the order of the reported flags. */
    private View[] getChecks() {
        return new View[] {installCheck, versionCheck, rightCheck, downloadCheck, feeCheck, pluginCheck, virusCheck, privateCheck};
    }

    /**
     * One byte per reason, 1 when checked: cannot install, version, permissions, cannot download, charges, plugin,
     * virus, privacy.
     */
    byte[] getReportFlags() {
        View[] checks = getChecks();
        byte[] flags = new byte[checks.length];
        for (int i = 0; i < checks.length; i++) {
            flags[i] = (byte) (checks[i].isSelected() ? 1 : 0);
        }
        return flags;
    }

    /** A reason is checked or a description is written. */
    boolean hasReportContent() {
        for (View check : getChecks()) {
            if (check.isSelected()) {
                return true;
            }
        }
        return contentEdit.getText().toString().trim().length() > 0;
    }

    /**
     * Submitting is possible only with install, download or one of the four content reasons checked; version and
     * permissions are only reported along with other reasons.
     */
    void updateSubmitState() {
        submitButton.setEnabled(installCheck.isSelected() || downloadCheck.isSelected() || feeCheck.isSelected()
                || pluginCheck.isSelected() || virusCheck.isSelected() || privateCheck.isSelected());
    }
}
