package com.tencent.assistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.DensityUtil;

/**
 * Screen opened by a desktop shortcut: with a package name opens that app (its detail page when not installed), with a
 * link opens the link, then closes itself.
 */
public class ShortCutActivity extends Activity {

    /** The action of a desktop shortcut's Intent. */
    public static final String ACTION_SHORTCUT = "com.tencent.assistant.SHORTCUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pkgName = intent.getStringExtra("pkgName");
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(pkgName)) {
            openApp(pkgName, intent.getStringExtra("channelId"), intent.getStringExtra("appName"));
        } else if (TextUtils.isEmpty(url) || !LinkJumper.jump(this, url, null)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /** Starts an installed app directly; else opens its detail page (with channel id), or the main screen if unavailable. */
    private void openApp(String pkgName, String channelId, String appName) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launch == null) {
            SimpleAppModel model = new SimpleAppModel();
            model.packageName = pkgName;
            model.channelId = channelId;
            model.appName = appName;
            launch = new Intent(this, AppDetailActivity.class)
                    .putExtra("simpleModeInfo", model);
            if (!LinkJumper.canHandle(this, launch)) {
                launch = new Intent(this, MainActivity.class);
            }
        }
        startActivity(launch);
    }

    /** Creates a desktop shortcut opening the link extra, named name, long name desc, with this app's icon. */
    void createShortcut(Context context, String name, String desc, String extra) {
        Intent intent = new Intent(ACTION_SHORTCUT).setClass(context, ShortCutActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("url", extra);
        int size = DensityUtil.dip2px(48.0f);
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = context.getApplicationInfo().loadIcon(context.getPackageManager());
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(icon));
        requestPin(context, icon, name, desc, intent);
    }

    /**
     * Asks to put a shortcut on the desktop: from Android 8.0 through ShortcutManager (confirmed by the user when the
     * launcher supports it); earlier systems send the INSTALL_SHORTCUT broadcast to the launcher.
     */
    static void requestPin(Context context, Bitmap icon, String label, String longLabel, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(context, intent.toUri(0))
                        .setShortLabel(label)
                        .setLongLabel(longLabel)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setIntent(intent)
                        .build();
                manager.requestPinShortcut(info, null);
            }
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            context.sendBroadcast(install);
        }
    }
}
