/*
 * Click listener that writes the first signing certificate of a fixed package, as
 * Signature.toCharsString() hex text, into the key_store_txt view.
 */
package com.tencent.assistant.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.qrom.tms.appstore.R;

class DActivityKeyStoreClickListener implements View.OnClickListener {
    final DActivity activity;

    DActivityKeyStoreClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        PackageManager packageManager = this.activity.getPackageManager();
        // If that package is not installed, NameNotFoundException is printed and the text view
        // keeps its old contents.
        try {
            ((TextView) this.activity.findViewById(R.id.key_store_txt)).setText(packageManager.getPackageInfo("com.tms.market", PackageManager.GET_SIGNATURES).signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
