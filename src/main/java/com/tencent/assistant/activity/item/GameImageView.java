package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * 游戏页的横幅图（布局 game_topic_head 里的 title_img）：网络图片，先显示默认图
 */
public class GameImageView extends TXImageView {

    public GameImageView(Context context) {
        super(context);
    }

    public GameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
