package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small rating stars for an app: five, shown in half-star steps, not clickable.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(true);
    }

    public void setRating(double rating) {
        setRating((float) rating);
    }
}
