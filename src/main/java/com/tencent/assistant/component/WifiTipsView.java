package com.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.link.LinkJumper;

/**
 * 加入页上的提示条：找不到对方的热点时，点它打开系统的 WLAN 设置
 */
public class WifiTipsView extends TextView {

    public WifiTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new WifiTipsClickListener(this));
    }

    public void onTipsClicked() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (LinkJumper.canHandle(getContext(), intent)) {
            getContext().startActivity(intent);
        }
    }
}
