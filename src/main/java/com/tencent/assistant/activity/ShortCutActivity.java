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
 * 桌面快捷方式打开的界面：有包名时打开这个应用（没装时打开它的详情页），有链接时打开链接，之后关闭自己
 */
public class ShortCutActivity extends Activity {

    /** 桌面快捷方式的 Intent 的 action */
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

    /** 已装的应用直接启动；没装时打开详情页（带上渠道号），详情页不在时打开主界面 */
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

    /** 在桌面上建一个打开链接 extra 的快捷方式，名字 name，长名字 desc，图标用本应用的图标 */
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
     * 请求在桌面上放一个快捷方式：Android 8.0 起通过 ShortcutManager（桌面支持时由用户确认），
     * 之前的系统发 INSTALL_SHORTCUT 广播给桌面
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
