package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.assistant.module.FeedbackManager;
import com.tencent.assistant.module.listener.FeedbackListener;
import com.tencent.qrom.tms.appstore.R;

/**
 * Feedback: write feedback and submit it to the server; when the server accepts it (result 0), thanks the user and
 * closes, otherwise reports the failure and stays on this screen.
 */
public class HelperFeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackListener {

    private final FeedbackManager feedbackManager = new FeedbackManager();
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_feedback);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
        feedbackManager.register(this);
    }

    @Override
    public void onClick(View v) {
        feedbackManager.submitFeedback(contentEdit.getText().toString());
    }

    @Override
    public void onResult(int errorCode, int result) {
        if (errorCode == 0 && result == 0) {
            Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.feedback_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
