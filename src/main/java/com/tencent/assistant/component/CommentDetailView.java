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
 * 详情页的“评论”页：评论列表和“写评论”按钮；写好提交的评论先放到列表最前（没发表成功时再拿掉），
 * 发表的结果交给 commentEngine 上注册的监听
 */
public class CommentDetailView extends AppdetailPageView implements View.OnClickListener, PopViewDialog.OnCommentListener {

    /** 评论发表成功（true）或失败 */
    public interface CommentSucceedListener {
        void onCommentSucceed(boolean succeed);
    }

    public final CommentEngine commentEngine = new CommentEngine();
    private final AppDetailCommentAdapter adapter;
    private final TextView stateView;
    private final Button writeButton;
    private SimpleAppModel app;
    /** 已放进列表、还没有发表结果的评论 */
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

    /** 评论的是这个应用 */
    public void setApp(SimpleAppModel app) {
        this.app = app;
    }

    /** 列表换成这些评论；没有时显示“暂无评论” */
    public void setComments(List<CommentDetail> comments) {
        adapter.setData(comments);
        showState(comments.isEmpty() ? R.string.appdetail_comment_empty : 0);
    }

    /** 列表上显示 resId 的文字；0 时收起 */
    public void showState(int resId) {
        stateView.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            stateView.setText(resId);
        }
    }

    /** 发表的结果：没成功时拿掉列表里的这条并提示；成功后按钮显示已评论的版本，不能再写 */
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
