/*
 * Launches a placeholder screen for a plugin. startPluginActivity packs the plugin package,
 * version and screen class into an intent for this activity. onCreate then shows a text naming the
 * package and, if one was given, the screen. While the activity exists it listens for the account
 * logout broadcast and closes itself when that arrives. The receiver is registered in onCreate and
 * must be unregistered in onDestroy.
 */
package com.tencent.assistant.plugin.proxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.assistant.plugin.account.PluginAccountSync;
import com.tencent.qrom.tms.appstore.R;

/**
 * Host of plugin screens. Plugin code is not loaded (see PluginManager), so it only shows the plugin and screen to
 * open.
 */
public class PluginProxyActivity extends Activity {

    static final String EXTRA_PACKAGE = "plugin_package";
    static final String EXTRA_VERSION = "plugin_version";
    static final String EXTRA_ACTIVITY = "plugin_activity";

    /** Opens the screen activityClass in plugin packageName (version version). */
    public static void startPluginActivity(Context context, String packageName, int version, String activityClass,
            boolean inProcess, Bundle extras, Integer flags) {
        // The plugin keys go in first and extras is merged after them, so an entry in extras under
        // the same key replaces the plugin value.
        Intent intent = new Intent(context, PluginProxyActivity.class).putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_VERSION, version).putExtra(EXTRA_ACTIVITY, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != null) {
            // addFlags ORs these bits into the intent, and null adds none. A caller starting from
            // a non-Activity context must include FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        String activity = getIntent().getStringExtra(EXTRA_ACTIVITY);
        TextView text = new TextView(this);
        // With no screen class in the intent, the text names only the package.
        text.setText(activity == null ? getString(R.string.plugin_proxy_plugin_text, packageName)
                : getString(R.string.plugin_proxy_text, packageName, activity));
        setContentView(text);
        registerReceiver(logoutReceiver, new IntentFilter(PluginAccountSync.ACTION_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
    }

    /** The plugin screen closes when the account logs out. */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
