package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.AppDetailCommentAdapter;
import com.tencent.assistant.component.appdetail.AppdetailPageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CommentEngine;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * The detail page's "Comments" page: the comment list and the "Write comment" button; a written and submitted comment
 * is first put at the top of the list (and taken out again if posting fails); the posting result goes to the listeners
 * registered on commentEngine.
 */
public class CommentDetailView extends AppdetailPageView implements View.OnClickListener, PopViewDialog.OnCommentListener {

    /** The comment was posted successfully (true) or failed. */
    public interface CommentSucceedListener {
        void onCommentSucceed(boolean succeed);
    }

    public final CommentEngine commentEngine = new CommentEngine();
    private final AppDetailCommentAdapter adapter;
    private final TextView stateView;
    private final Button writeButton;
    private SimpleAppModel app;
    /** The comment already put into the list whose posting result is still pending. */
    private CommentDetail pendingComment;
    /** The open comment dialog; its comment is the one sent */
    private PopViewDialog dialog;

    public CommentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.appdetail_comment_page, this);
        adapter = new AppDetailCommentAdapter(context);
        ((ListView) findViewById(R.id.appdetail_comment_list)).setAdapter(adapter);
        stateView = (TextView) findViewById(R.id.appdetail_comment_state);
        writeButton = (Button) findViewById(R.id.appdetail_comment_write);
        writeButton.setOnClickListener(this);
    }

    /** The comments are on this app. */
    public void setApp(SimpleAppModel app) {
        this.app = app;
    }

    /** Replaces the list with these comments; shows "No comments yet" when there are none. */
    public void setComments(List<CommentDetail> comments) {
        adapter.setData(comments);
        showState(comments.isEmpty() ? R.string.appdetail_comment_empty : 0);
    }

    /** Shows the text resId over the list; hides it at 0. */
    public void showState(int resId) {
        stateView.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            stateView.setText(resId);
        }
    }

    /**
     * The posting result: on failure removes that comment from the list and says so; on success the button shows the
     * version commented on and can no longer be used.
     */
    public void updateCommentState(boolean commented, AppConst.AppState state, int versionCode, String versionName) {
        if (!commented) {
            adapter.remove(pendingComment);
            showState(adapter.isEmpty() ? R.string.appdetail_comment_empty : 0);
            Toast.makeText(getContext(), R.string.appdetail_comment_fail, Toast.LENGTH_SHORT).show();
        } else if (state == AppConst.AppState.INSTALLED) {
            writeButton.setEnabled(false);
            writeButton.setText(getContext().getString(R.string.appdetail_comment_done, versionName));
        }
    }

    @Override
    public void onClick(View v) {
        dialog = new PopViewDialog(getContext(), app, commentEngine, this);
        dialog.show();
    }

    @Override
    public void onCommentSubmit(String content, float rating) {
        pendingComment = dialog.commentDetail;
        adapter.addFirst(pendingComment);
        showState(0);
    }
}
