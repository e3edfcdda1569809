/*
 * Data for one entry in the person adapter's list: item type, icon resource and title. The badge
 * and tip counts, state and extra flag all start at zero.
 */
package com.tencent.assistant.adapter;

public class PersonItem {

    final AssistantPersonAdapter adapter;

    public int itemType;

    public int iconResId;

    public String title;

    public int badgeCount = 0;

    public int tipCount = 0;

    public int state = 0;

    public int extraFlag = 0;

    public PersonItem(AssistantPersonAdapter assistantPersonAdapter) {
        this.adapter = assistantPersonAdapter;
    }
}
