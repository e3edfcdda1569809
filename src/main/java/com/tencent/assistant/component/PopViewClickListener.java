/*
 * Handles clicks in the comment dialog. Cancel hides the soft input and closes the dialog. Submit
 * fills in the comment record and sends it. Any other view is treated as a quick-phrase text view,
 * and its text goes into the comment box at the cursor.
 */
package com.tencent.assistant.component;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

import java.util.Date;

class PopViewClickListener implements View.OnClickListener {

    final PopViewDialog dialog;

    PopViewClickListener(PopViewDialog popViewDialog) {
        this.dialog = popViewDialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.dialog.hideSoftInput();
                this.dialog.dismiss();
                return;
            case R.id.submit:
                // The soft input is hidden before the rating check, so it closes even when the
                // submit is refused.
                this.dialog.hideSoftInput();
                // A rating of zero blocks the submit: the star hint switches to the warning text
                // and color, and the dialog stays open.
                if (this.dialog.ratingBar.getRating() <= 0.0f) {
                    this.dialog.starTipView.setText(this.dialog.context.getString(R.string.comment_pop_star_text_tips));
                    this.dialog.starTipView.setTextColor(this.dialog.context.getResources().getColor(R.color.over_word_tips_text));
                    return;
                }
                this.dialog.commentDetail.setContent(this.dialog.getCommentEdit().getText().toString());
                // The time is stored in whole seconds, so 12345 ms becomes 12.
                this.dialog.commentDetail.setTime(new Date().getTime() / 1000);
                // The nickname and phone model are fixed strings; they are not taken from the
                // device or the user.
                this.dialog.commentDetail.setNickName("游客");
                this.dialog.commentDetail.setPhoneModel("诺基亚");
                // Math.round turns the bar's float rating into an int score, so 3.5 becomes 4.
                this.dialog.commentDetail.setScore(Math.round(this.dialog.getRatingBar().getRating()));
                this.dialog.commentDetail.setVersionCode(this.dialog.versionCode);
                if (this.dialog.commentListener != null) {
                    // The listener gets the comment text and the raw float rating before the
                    // comment is sent and the dialog closes.
                    this.dialog.commentListener.onCommentSubmit(this.dialog.commentEdit.getText().toString(), this.dialog.ratingBar.getRating());
                }
                this.dialog.commentEngine.sendComment(this.dialog.commentDetail, this.dialog.appId, this.dialog.apkId, this.dialog.packageName);
                this.dialog.dismiss();
                return;
            default:
                // A tapped quick phrase is inserted at the cursor, followed by a full stop
                TextView textView = (TextView) view;
                view.setSelected(true);
                String phrase = textView.getText() + "。";
                int selectionEnd = this.dialog.getCommentEdit().getSelectionEnd();
                String before = this.dialog.getCommentEdit().getText().subSequence(0, selectionEnd).toString();
                // The phrase is inserted only while the text before the cursor is under 100
                // characters. Otherwise the tap only marks the view selected.
                if (before.length() < 100) {
                    String after = this.dialog.getCommentEdit().getText().subSequence(selectionEnd, this.dialog.getCommentEdit().getText().length()).toString();
                    this.dialog.getCommentEdit().setText(before + phrase + after);
                    // The cursor lands just after the inserted phrase. For example, text "ab"
                    // before the cursor plus the phrase "ok。" puts it at 5. The clamp keeps the
                    // cursor within the text the field actually holds after setText.
                    int length = (before + phrase).length();
                    Editable text = this.dialog.commentEdit.getText();
                    if (length >= text.length()) {
                        length = text.length();
                    }
                    Selection.setSelection(text, length);
                    return;
                }
                return;
        }
    }
}
