/*
 * Holds the rating widget and four text views of one app row, so the row can be filled again
 * without looking them up.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.RatingView;

class AppRatingHolder {

    RatingView ratingView;

    TextView nameText;

    TextView sizeText;

    TextView downloadText;

    TextView descText;

    AppRatingHolder() {
    }
}
