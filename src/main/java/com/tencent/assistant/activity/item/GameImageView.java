package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * The game page's banner image (title_img in layout game_topic_head): a network image, showing the default image first.
 */
public class GameImageView extends TXImageView {

    public GameImageView(Context context) {
        super(context);
    }

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
