package com.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.link.LinkJumper;

/**
 * The tip bar on the join page: when the other side's hotspot cannot be found, a tap opens the system WLAN settings.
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
