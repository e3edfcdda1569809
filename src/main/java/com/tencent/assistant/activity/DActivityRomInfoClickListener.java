/*
 * Click listener that fills the rom_info view with the ro.product.device and
 * ro.build.version.newbee.display system properties, read through DActivity.getSystemProperty and
 * joined by a space.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

class DActivityRomInfoClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityRomInfoClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        ((TextView) this.activity.findViewById(R.id.rom_info)).setText(DActivity.getSystemProperty("ro.product.device") + " " + DActivity.getSystemProperty("ro.build.version.newbee.display"));
    }
}
