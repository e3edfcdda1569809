/*
 * Builds the settings list from five item models, shows them through SettingAdapter and sends taps
 * to onSettingItemClick, which picks an action by the item's type. Switch items flip their own
 * saved value, the network item opens a single-choice dialog, and any other item starts the
 * activity class it carries. After a switch is flipped and after the dialog closes, a
 * SettingNotifyTask is posted to the main-thread handler instead of being run inside the click.
 */
package com.tencent.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.assistant.adapter.SettingAdapter;
import com.tencent.assistant.adapter.SettingItemModel;
import com.tencent.assistant.module.nac.NetworkConfigManager;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: three switches for smart download, deleting the package after install and cleanup tips (a tap toggles and
 * saves), the network access choice dialog, and about.
 */
public class SettingActivity extends BaseActivity {

    ListView listView;
    SettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // The list shows the items in the order they are added here; each of the three switches
        // starts out on (true) when nothing is saved yet.
        List<SettingItemModel> items = new ArrayList<SettingItemModel>();
        // Setting names and defaults match where they are read: WiseDownloadSettings, SettingsManager.
        items.add(SettingItemModel.createSwitch(R.string.setting_wise_download, R.string.setting_wise_download_summary,
                "key_wise_download_switch", true));
        items.add(SettingItemModel.createSwitch(R.string.setting_auto_delete_apk, R.string.setting_auto_delete_apk_summary,
                "auto_delete_apk", true));
        items.add(SettingItemModel.createSwitch(R.string.setting_clean_tip, R.string.setting_clean_tip_summary,
                "clean_tip_enabled", true));
        // The choice item carries only a title: its options come from
        // R.array.setting_network_choices, and the checked one from NetworkConfigManager, each
        // time the dialog opens.
        items.add(SettingItemModel.createChoice(R.string.setting_network_title));
        items.add(SettingItemModel.createEntry(R.string.setting_about, AboutActivity.class));
        adapter = new SettingAdapter(this, items);
        listView = (ListView) findViewById(R.id.setting_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SettingItemClickListener(this));
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_SETTING;
    }

    /**
     * Picks the action by model.type; entry items such as about fall to the default branch.
     */
    void onSettingItemClick(SettingItemModel model) {
        switch (model.type) {
            case SettingItemModel.TYPE_SWITCH:
                model.toggle();
                // Posting puts the task on the handler's queue, so it runs after this click
                // handling has returned.
                MainThreadHandler.getHandler().post(new SettingNotifyTask(this));
                break;
            case SettingItemModel.TYPE_CHOICE:
                showChoiceDialog(model);
                break;
            // Every type other than switch and choice lands here and opens model.target.
            default:
                startActivity(new Intent(this, model.target));
                break;
        }
    }

    /** Single-choice dialog: a tap saves and refreshes the network config; closing it refreshes the choice in the list. */
    private void showChoiceDialog(SettingItemModel model) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(model.titleId)
                .setSingleChoiceItems(R.array.setting_network_choices, NetworkConfigManager.getInstance().getChoice(),
                        new SettingDialogClickListener(this))
                .setPositiveButton(R.string.setting_ok, null)
                .create();
        // The dismiss listener fires however the dialog closes (OK, back key or a tap outside), so
        // the list is refreshed in each of these cases.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                MainThreadHandler.getHandler().post(new SettingNotifyTask(SettingActivity.this));
            }
        });
        dialog.show();
    }
}
