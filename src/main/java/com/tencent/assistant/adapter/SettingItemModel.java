package com.tencent.assistant.adapter;

import com.tencent.assistant.SettingsManager;

/**
 * 设置列表的一项：开关（保存在 SettingsManager 的一个布尔设置）、选择（弹出选项对话框）或进入另一个界面
 */
public class SettingItemModel {

    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_CHOICE = 2;
    public static final int TYPE_ENTRY = 3;

    public final int type;
    public final int titleId;
    /** 说明文字；0 为没有（选择项显示当前选中的选项） */
    public final int summaryId;
    /** 开关项的设置名和默认值 */
    public final String key;
    public final boolean defValue;
    /** 进入项打开的界面 */
    public final Class<?> target;

    private SettingItemModel(int type, int titleId, int summaryId, String key, boolean defValue, Class<?> target) {
        this.type = type;
        this.titleId = titleId;
        this.summaryId = summaryId;
        this.key = key;
        this.defValue = defValue;
        this.target = target;
    }

    public static SettingItemModel createSwitch(int titleId, int summaryId, String key, boolean defValue) {
        return new SettingItemModel(TYPE_SWITCH, titleId, summaryId, key, defValue, null);
    }

    public static SettingItemModel createChoice(int titleId) {
        return new SettingItemModel(TYPE_CHOICE, titleId, 0, null, false, null);
    }

    public static SettingItemModel createEntry(int titleId, Class<?> target) {
        return new SettingItemModel(TYPE_ENTRY, titleId, 0, null, false, target);
    }

    /** 开关项当前是否打开 */
    public boolean isChecked() {
        return SettingsManager.getInstance().getBoolean(key, defValue);
    }

    /** 把开关项切到另一边并保存 */
    public void toggle() {
        SettingsManager.getInstance().put(key, !isChecked());
    }
}
