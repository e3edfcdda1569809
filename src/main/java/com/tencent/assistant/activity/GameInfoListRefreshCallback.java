package com.tencent.assistant.activity;

import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.activity.item.adapter.InfoListAdapter;

import java.util.List;

/**
 * 资讯列表的一页：成功时第一页换掉原有的资讯，之后的页接在后面，再让列表显示结果
 */
class GameInfoListRefreshCallback implements RefreshListCallback {
    final GameInfoListActivity activity;

    GameInfoListRefreshCallback(GameInfoListActivity owner) {
        activity = owner;
    }

    @Override
    public void onListRefreshed(int seq, int errorCode, boolean isFirstPage, List list) {
        if (errorCode == 0) {
            InfoListAdapter adapter = (InfoListAdapter) activity.adapter;
            if (isFirstPage) {
                adapter.setInfos(list);
            } else {
                adapter.appendInfos(list);
            }
        }
        activity.onDataLoaded(seq, errorCode, isFirstPage);
    }
}
