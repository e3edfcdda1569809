package com.tencent.assistant.activity.item.adapter;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.activity.protocol.jce.MiniGame.GameInformation;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkJumper;

/**
 * A click on a news item: opens the news detail page (titled with the news title, showing the news URL) and reports the
 * clicked slot, e.g. "03_001" for the first item.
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
        return adapter.formatItemCode(position);
    }
}
