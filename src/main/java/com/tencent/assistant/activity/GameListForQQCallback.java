package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.adapter.AppAdapter;

import java.util.List;

/**
 * 游戏列表的一页：成功时放进 adapter（第一页换掉原有的），再让列表显示结果
 */
class GameListForQQCallback implements FlaggedListCallback {
    final GameListForQQActivity activity;

    GameListForQQCallback(GameListForQQActivity owner) {
        activity = owner;
    }

    @Override
    public void onFlaggedListLoaded(int seq, int errorCode, boolean isFirstPage, List result) {
        if (errorCode == 0) {
            ((AppAdapter) activity.adapter).setData(isFirstPage, result);
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
