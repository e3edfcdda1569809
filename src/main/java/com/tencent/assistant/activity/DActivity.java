package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qrom.tms.appstore.R;

/**
 * Debug screen: backup, update check, writing a download record, gift web page, signature, plugin login and user info,
 * plugins, ROM info, treasure box.
 */
public class DActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_activity);
        findViewById(R.id.d_backup).setOnClickListener(new DActivityBackupClickListener(this));
        findViewById(R.id.d_check).setOnClickListener(new DActivityCheckClickListener(this));
        findViewById(R.id.d_download).setOnClickListener(new DActivityDownloadClickListener(this));
        findViewById(R.id.d_gift).setOnClickListener(new DActivityGiftClickListener(this));
        findViewById(R.id.d_key_store).setOnClickListener(new DActivityKeyStoreClickListener(this));
        findViewById(R.id.d_login).setOnClickListener(new DActivityLoginClickListener(this));
        findViewById(R.id.d_user_info).setOnClickListener(new DActivityUserInfoClickListener(this));
        findViewById(R.id.d_plugin).setOnClickListener(new DActivityPluginClickListener(this));
        findViewById(R.id.d_rom_info).setOnClickListener(new DActivityRomInfoClickListener(this));
        findViewById(R.id.d_treasure).setOnClickListener(new DActivityTreasureClickListener(this));
    }

    /** The value of a system property, an empty string when it cannot be read. */
    static String getSystemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
