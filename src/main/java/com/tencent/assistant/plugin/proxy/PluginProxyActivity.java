package com.tencent.assistant.plugin.proxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.assistant.plugin.account.PluginAccountSync;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * 插件界面的宿主。插件代码不加载（见 PluginManager），所以只显示要打开的插件和界面，并经 PluginManager.startPlugin 记下这次启动
 */
public class PluginProxyActivity extends Activity {

    static final String EXTRA_PACKAGE = "plugin_package";
    static final String EXTRA_VERSION = "plugin_version";
    static final String EXTRA_ACTIVITY = "plugin_activity";

    /** 打开插件 packageName（版本 version）里的界面 activityClass */
    public static void startPluginActivity(Context context, String packageName, int version, String activityClass,
            boolean inProcess, Bundle extras, Integer flags) {
        Intent intent = new Intent(context, PluginProxyActivity.class).putExtra(EXTRA_PACKAGE, packageName)
                .putExtra(EXTRA_VERSION, version).putExtra(EXTRA_ACTIVITY, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != null) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        PluginManager.getInstance().startPlugin(this, packageName, getIntent().getIntExtra(EXTRA_VERSION, 0));
        TextView text = new TextView(this);
        text.setText(getString(R.string.plugin_proxy_text, packageName, getIntent().getStringExtra(EXTRA_ACTIVITY)));
        setContentView(text);
        registerReceiver(logoutReceiver, new IntentFilter(PluginAccountSync.ACTION_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
    }

    /** 帐号注销时插件的界面关闭 */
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
