package com.tencent.assistant.activity.item.adapter;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;

/**
 * 点一条资讯：打开资讯详情页（标题为资讯标题，网页为资讯的地址），上报点击的位置，如第一条 "03_001"
 */
class InfoItemClickListener extends OnTMAParamClickListener {
    final InfoListAdapter adapter;
    final GameInformation info;
    final int position;

    InfoItemClickListener(InfoListAdapter adapter, GameInformation info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onTMAClick(View v) {
        LinkJumper.jump(adapter.context, "tmast://gameinfo?title=" + Uri.encode(info.title) + "&url=" + Uri.encode(info.url), null);
    }

    @Override
    public String getSlotId() {
        return InfoListAdapter.access$700(adapter, position);
    }
}
