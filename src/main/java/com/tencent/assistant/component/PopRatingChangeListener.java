/*
 * Keeps the dialog's star hint in step with the rating bar. The hint is hidden once the rating is
 * above zero and shown again at zero, and its text and color are reset on every change.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.RatingBar;

import com.tencent.qrom.tms.appstore.R;

class PopRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final PopViewDialog dialog;

    PopRatingChangeListener(PopViewDialog popViewDialog) {
        this.dialog = popViewDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 0.0f) {
            // INVISIBLE, so the hint keeps its space and the layout does not shift.
            this.dialog.starTipView.setVisibility(View.INVISIBLE);
        } else {
            this.dialog.starTipView.setVisibility(View.VISIBLE);
        }
        // Resetting the text and color here undoes the warning text and color that the submit
        // click sets when it is pressed with no rating.
        this.dialog.starTipView.setText(this.dialog.context.getString(R.string.comment_pop_star_text));
        this.dialog.starTipView.setTextColor(this.dialog.context.getResources().getColor(R.color.apk_size));
    }
}
