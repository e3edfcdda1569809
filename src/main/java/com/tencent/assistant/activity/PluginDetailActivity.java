package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.PluginDownStateButton;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * Plugin detail: name and description of the plugin in the plugin list whose package name is the extra "pname"; the
 * plugin state button downloads, pauses, resumes, installs or opens it by its state.
 */
public class PluginDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_detail_activity);
        PluginAppInfo pluginInfo = PluginListManager.getInstance().getPluginByPackage(getIntent().getStringExtra("pname"));
        PluginDownStateButton button = (PluginDownStateButton) findViewById(R.id.plugin_button);
        if (pluginInfo == null) {
            ((TextView) findViewById(R.id.plugin_title)).setText(R.string.plugin_not_found);
            button.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.plugin_title)).setText(pluginInfo.getName());
        ((TextView) findViewById(R.id.plugin_description)).setText(pluginInfo.description);
        button.setPluginItem(new PluginDownStateButton.PluginItem(pluginInfo.getName(), pluginInfo.packageName, pluginInfo.version));
    }
}
