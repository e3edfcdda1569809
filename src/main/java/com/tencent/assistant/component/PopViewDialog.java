/*
 * Builds a comment dialog for one app from a SimpleAppModel: the app's version code, app id, apk
 * id and package name are copied into fields, and its name becomes the title. The behaviour lives
 * in helper listeners that each receive this dialog. PopLayoutListener watches the scroll view's
 * layouts, PopRatingChangeListener reacts to star changes, and a single PopViewClickListener
 * serves cancel, submit and every phrase view. Those helpers reach the rating bar and the text box
 * through the package-private getters and fields.
 */
package com.tencent.assistant.component;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.CommentEngine;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.qrom.tms.appstore.R;

/**
 * Comment dialog: rate with stars and write text (common phrases can be tapped in); on submit the comment goes to
 * commentListener and is then sent through commentEngine.
 */
public class PopViewDialog extends Dialog {

    /** A comment was submitted. */
    public interface OnCommentListener {
        void onCommentSubmit(String content, float rating);
    }

    final Context context;
    final ScrollView scrollView;
    final TextView starTipView;
    final RatingBar ratingBar;
    final EditText commentEdit;
    /**
     * Final and created with the dialog, so every submit from this dialog works on the same
     * object.
     */
    final CommentDetail commentDetail = new CommentDetail();
    final int versionCode;
    final long appId;
    final long apkId;
    final String packageName;
    final OnCommentListener commentListener;
    final CommentEngine commentEngine;

    public PopViewDialog(Context context, SimpleAppModel app, CommentEngine engine, OnCommentListener listener) {
        super(context);
        this.context = context;
        this.versionCode = app.versionCode;
        this.appId = app.appId;
        this.apkId = app.apkId;
        this.packageName = app.packageName;
        this.commentEngine = engine;
        this.commentListener = listener;
        // Must come before every findViewById below; without the layout those lookups return null
        // and the listener calls fail.
        setContentView(R.layout.comment_pop_dialog);
        setTitle(app.appName);
        scrollView = (ScrollView) findViewById(R.id.comment_pop_scroll);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new PopLayoutListener(this));
        starTipView = (TextView) findViewById(R.id.comment_pop_star_tip);
        ratingBar = (RatingBar) findViewById(R.id.comment_pop_rating);
        ratingBar.setOnRatingBarChangeListener(new PopRatingChangeListener(this));
        commentEdit = (EditText) findViewById(R.id.comment_pop_edit);
        // One shared instance serves cancel, submit and all phrase views, so it is handed the
        // clicked view to tell them apart.
        PopViewClickListener clickListener = new PopViewClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(clickListener);
        findViewById(R.id.submit).setOnClickListener(clickListener);
        LinearLayout phrases = (LinearLayout) findViewById(R.id.comment_pop_phrases);
        // One phrase view is added per array entry, in array order; an empty array adds none.
        for (String phrase : context.getResources().getStringArray(R.array.comment_pop_phrases)) {
            TextView phraseView = (TextView) getLayoutInflater().inflate(R.layout.comment_pop_phrase, phrases, false);
            phraseView.setText(phrase);
            phraseView.setOnClickListener(clickListener);
            phrases.addView(phraseView);
        }
    }

    RatingBar getRatingBar() {
        return ratingBar;
    }

    EditText getCommentEdit() {
        return commentEdit;
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without conditions for the window that holds the edit box.
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
    }
}
