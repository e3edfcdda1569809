package com.tencent.assistant.adapter;

import com.tencent.assistant.SettingsManager;

/**
 * One item of the settings list: a switch (stored as a boolean setting in SettingsManager), a choice (opens a dialog of
 * options) or an entry into another screen.
 */
public class SettingItemModel {

    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_CHOICE = 2;
    public static final int TYPE_ENTRY = 3;

    public final int type;
    public final int titleId;
    /** Summary text; 0 for none (a choice item shows the selected option). */
    public final int summaryId;
    /** The setting name and default value of a switch item. */
    public final String key;
    public final boolean defValue;
    /** The screen an entry item opens. */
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

    /** Whether the switch item is on now. */
    public boolean isChecked() {
        return SettingsManager.getInstance().getBoolean(key, defValue);
    }

    /** Flips the switch item to the other side and saves it. */
    public void toggle() {
        SettingsManager.getInstance().put(key, !isChecked());
    }
}
